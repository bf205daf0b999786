/*
 * Tests location sharing against the node stub server. alice grants bob access through
 * LocationGuardViewModel; the grant is then paused, resumed and revoked; and fixes are uploaded by
 * the view model or by LocationShareService and read back as bob. The permission and sign-in
 * guards are checked too. @Before points ApiOrigin at the stub, signs alice in through
 * DaysViewModel, and gets bob's token and user by a direct handoff. Calls finish asynchronously,
 * so each step polls view model state with waitFor.
 */
package com.fenlaria.kemiao.days

import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.fenlaria.kemiao.days.app.DaysViewModel
import com.fenlaria.kemiao.days.data.local.ApiOrigin
import com.fenlaria.kemiao.days.data.local.SecureSession
import com.fenlaria.kemiao.days.data.remote.*
import com.fenlaria.kemiao.days.location.LocationShareService
import com.fenlaria.kemiao.days.location.LocationUploader
import com.fenlaria.kemiao.days.ui.LocationGuardViewModel
import org.junit.Assert.*
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class GuardTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val app = RuntimeEnvironment.getApplication()
    private val session = SecureSession(app)
    private val model by lazy { LocationGuardViewModel(app) }
    private lateinit var bob: HandoffResponse

    @Before
    fun signIn() {
        ApiOrigin.set(app, StubServer.origin)
        val vm = DaysViewModel(app)
        vm.completeLogin(StubServer.loginRedirect("alice"))
        waitFor { vm.state.value.user != null }
        // bob never signs in through the app. His token and user come from handing the redirect's
        // code to DaysApi().handoff, so the stored session remains alice's.
        bob = DaysApi().handoff(StubServer.loginRedirect("bob").getQueryParameter("code")!!)
    }

    private fun grant(precision: String = "PRECISE", scope: String = "PERMANENT"): String {
        model.refresh()
        // Granting needs bob among the contacts that refresh loads, so it waits for him first.
        // With scope TIME_RANGE the trailing 2 gives a two-hour window, as
        // aliceSharesForTwoHoursWithBob checks.
        waitFor { model.state.value.contacts.any { it.sub == bob.user.sub } }
        model.grant(bob.user.sub, precision, scope, 2)
        waitFor { model.state.value.info == "已共享给bob" }
        // The new grant is taken as the last entry of the given list.
        return model.state.value.given.last().id
    }

    private fun status(id: String) = model.state.value.given.find { it.id == id }?.status

    /**
     * Views as bob: bob's token is swapped into the shared SecureSession for the call, then
     * alice's token and user are put back.
     */
    private fun bobViews(id: String) = LocationGuardViewModel(app).let { m ->
        val (token, user) = session.token()!! to session.user()!!
        session.save(bob.token, bob.user)
        // The … sentinel tells "callback not yet run" apart from a null text; view delivers null
        // when a paused grant has nothing to show.
        var text: String? = "…"
        m.view(id) { text = it }
        waitFor { text != "…" }
        // alice's session is restored before returning, so later model calls act as alice again.
        session.save(token, user)
        text to m.state.value
    }

    private fun upload(lat: Double) = model.upload(lat, 121.4737, 8f).also { waitFor { model.state.value.info == "位置已上传" } }

    @Test
    fun aliceSharesForTwoHoursWithBob() {
        val id = grant(scope = "TIME_RANGE")
        // TIME_RANGE with 2 gives endsAt - startsAt = 2 × 3_600_000 = 7_200_000 ms.
        model.state.value.given.last().run { assertEquals(7_200_000L, endsAt!! - startsAt!!) }
        // Here the session stays bob's for the rest of the test, so a new view model lists what he
        // received.
        session.save(bob.token, bob.user)
        val m = LocationGuardViewModel(app).apply { refresh() }
        waitFor { m.state.value.received.any { it.id == id } }
    }

    @Test
    fun pauseResumeAllAndRevoke() {
        val id = grant()
        // Status changes arrive asynchronously, so each call is followed by a wait. A revoked
        // grant drops out of given, so status returns null for it.
        model.pause(id); waitFor { status(id) == "PAUSED" }
        model.resume(id); waitFor { status(id) == "ACTIVE" }
        model.pauseAll(); waitFor { model.state.value.given.all { it.status == "PAUSED" } }
        model.resumeAll(); waitFor { model.state.value.given.all { it.status == "ACTIVE" } }
        model.revoke(id); waitFor { status(id) == null }
    }

    @Test
    fun uploadedFixIsSeenByBob() {
        val id = grant()
        upload(31.2304)
        // bob's view text carries the uploaded latitude and longitude, the 8 m error, and 精确 for a
        // PRECISE grant.
        assertTrue(bobViews(id).first!!.contains("纬度 31.2304，经度 121.4737，误差约 8 米（精确）"))
    }

    @Test
    fun runningServiceUploadsEachFix() {
        // Fine location is granted first; without it the service stops itself, as
        // noPermissionOrSessionSharesNothing shows.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION")
        val id = grant()
        LocationShareService.start(app)
        // start only records the intent on the shadow application. The service is then built from
        // that intent and taken through create and startCommand by hand.
        val service = Robolectric.buildService(LocationShareService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1).get()
        assertEquals("正在共享位置", shadowOf(service).lastForegroundNotification.extras.getString("android.title"))
        // Simulates a GPS fix, then polls the stub server as bob until the grant's location
        // contains the simulated latitude.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location("gps").apply { latitude = 22.5431; longitude = 114.0579 })
        waitFor { runCatching { apiRequest(StubServer.origin, "/location/grants/$id/location", "GET", bob.token) }.getOrNull()?.contains("22.5431") == true }
    }

    @Test
    fun coarseGrantRoundsAndPausedOrRevokedShowsNothingButWhy() {
        val id = grant("COARSE")
        upload(30.123456)
        val (text, ui) = bobViews(id)
        // A COARSE grant rounds to two decimals (30.123456 → 30.12, 121.4737 → 121.47) and reports
        // accuracy as 1000 instead of the uploaded 8.
        assertEquals(listOf(30.12, 121.47, 1000.0), ui.view!!.run { listOf(lat, lon, accuracy.toDouble()) })
        assertTrue(text!!.contains("模糊"))
        model.pause(id); waitFor { status(id) == "PAUSED" }
        // While the grant is paused, bob gets no text and no view, only the reason in error.
        bobViews(id).let { (text, ui) -> assertEquals(listOf(null, null, "对方已暂停共享"), listOf(text, ui.view, ui.error)) }
        model.revoke(id); waitFor { status(id) == null }
        assertEquals("对方已撤销授权", bobViews(id).second.error)
    }

    @Test @Config(qualifiers = "h1000dp")
    fun startSharingAsksForegroundFirstThenBackgroundAlone() {
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.onNodeWithText("a").performClick()
        rule.onNodeWithText("位置守护").performClick()
        fun requested(): List<String> {
            rule.onNodeWithText("开始共享").performClick()
            var asked = listOf<String>()
            // Only the part after the last dot of each permission is kept, so
            // android.permission.ACCESS_FINE_LOCATION becomes ACCESS_FINE_LOCATION.
            scenario.onActivity { asked = shadowOf(it).lastRequestedPermission.requestedPermissions.map { p -> p.substringAfterLast('.') } }
            return asked
        }
        // With no permission granted, the first press asks for fine and coarse together. Once fine
        // is granted, the next press asks for background location on its own.
        assertEquals(listOf("ACCESS_FINE_LOCATION", "ACCESS_COARSE_LOCATION"), requested())
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION")
        assertEquals(listOf("ACCESS_BACKGROUND_LOCATION"), requested())
    }

    @Test
    fun noPermissionOrSessionSharesNothing() {
        // Precondition: the test application starts with neither foreground nor background
        // location permission.
        assertFalse(LocationUploader.hasForegroundPermission(app) || LocationUploader.hasBackgroundPermission(app))
        val service = Robolectric.buildService(LocationShareService::class.java).create().startCommand(0, 1).get()
        assertTrue(shadowOf(service).isStoppedBySelf)
        // No location updates were requested from the network provider.
        assertTrue(shadowOf(app.getSystemService(LocationManager::class.java)).getLocationRequests("network").isEmpty())
        session.clear()
        model.refresh()
        // After the session is cleared, refresh reports 请先登录 as its error.
        assertEquals("请先登录", model.state.value.error)
    }
}
