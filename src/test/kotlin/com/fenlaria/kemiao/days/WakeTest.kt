/*
 * Tests friend wake-up alarms against the stub server. An owner grants friends alarm rights
 * through FriendWakeViewModel, and friends send alarm cards that are checked against the grant and
 * the owner's settings. Pulled alarms are scheduled and ring through RemoteAlarmSync, and
 * PushPolicy picks a push channel. Friends act through a RemoteAlarmClient built on their handoff
 * token, while the signed-in user goes through DaysViewModel and FriendWakeViewModel. The stub
 * server is shared by all tests in the class loader, and each test uses its own user names.
 */
package com.fenlaria.kemiao.days

import android.app.AlarmManager
import android.app.NotificationManager
import androidx.compose.runtime.mutableStateOf
import com.fenlaria.kemiao.days.app.DaysViewModel
import com.fenlaria.kemiao.days.data.local.ApiOrigin
import com.fenlaria.kemiao.days.data.local.RemoteAlarmStore
import com.fenlaria.kemiao.days.data.model.AlarmClock.nextFireAt
import com.fenlaria.kemiao.days.data.model.AppData
import com.fenlaria.kemiao.days.data.model.PushPolicy
import com.fenlaria.kemiao.days.data.remote.*
import com.fenlaria.kemiao.days.notify.RemoteAlarmSync
import com.fenlaria.kemiao.days.ui.FriendWakeViewModel
import com.fenlaria.kemiao.days.ui.sendCardClick
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WakeTest {
    private val app = RuntimeEnvironment.getApplication()
    private val all = GrantPermissionsDto()

    init {
        // Set in init, before any test body runs, so the handoffs and sign-ins below reach the
        // stub server.
        ApiOrigin.set(app, StubServer.origin)
    }

    private fun friend(name: String) = DaysApi().handoff(StubServer.loginRedirect(name).getQueryParameter("code")!!)
    /**
     * A client that authenticates as that friend, using the token from the handoff.
     */
    private val HandoffResponse.api get() = RemoteAlarmClient { token }

    private fun signIn(name: String): FriendWakeViewModel {
        // Sign-in counts as complete once a sync has finished (lastSyncedAt > 0). The wake view
        // model then needs refresh before it reports signedIn.
        DaysViewModel(app).run { completeLogin(StubServer.loginRedirect(name)); waitFor { state.value.sync.lastSyncedAt > 0 } }
        return FriendWakeViewModel(app).apply { refresh(AppData()); waitFor { state.value.signedIn } }
    }

    @Test
    fun grantScopeAndPermissionsReachFriend() {
        val bob = friend("bob1")
        val m = signIn("amy1")
        // An empty grantee is refused first, then an ENTITY_BOUND grant without an entity key.
        m.grant("", "PERMANENT", "", null, 7, all)
        assertEquals("请先选择好友", m.state.value.error)
        m.grant(bob.user.sub, "ENTITY_BOUND", "", null, 7, all)
        assertEquals("请先选择事项", m.state.value.error)
        // TIME_RANGE with 7 yields a 7 × 86_400_000 = 604_800_000 ms window with no entity key
        // kept. The ENTITY_BOUND grant keeps both key and label.
        m.grant(bob.user.sub, "TIME_RANGE", "todo:1", "x", 7, GrantPermissionsDto(createAlarm = false))
        m.grant(bob.user.sub, "ENTITY_BOUND", "todo:1", "交作业", 7, all)
        waitFor { bob.api.targets().size == 2 }
        // Sorted by scope name, so ENTITY_BOUND comes before TIME_RANGE.
        val (bound, range) = bob.api.targets().sortedBy { it.scope }
        assertEquals("amy1 604800000 null false", range.run { "$ownerName ${endsAt!! - startsAt!!} $entityKey ${permissions.createAlarm}" })
        assertEquals("todo:1 交作业", "${bound.entityKey} ${bound.entityLabel}")
    }

    @Test
    fun sendCardRefusesMissingChoicesNightAndRevokedGrant() {
        val gus = friend("gus2")
        // gus grants fay, so fay's first target is that grant, and its id is the one gus later
        // revokes.
        gus.api.createGrant(RemoteGrantDto(granteeSub = friend("fay2").user.sub))
        val m = signIn("fay2")
        val id = m.state.value.targets[0].id
        val msg = mutableStateOf<String?>(null)
        // The chosen second of the day is h × 3600, or -1 when no hour is picked; an empty id
        // means no friend is chosen.
        fun click(id: String, h: Int?) = sendCardClick(m.state.value.targets, m, AppData(), mutableStateOf(id),
            mutableStateOf(h?.times(3600) ?: -1), mutableStateOf("早八"), mutableStateOf(h), msg, mutableStateOf(true))
        click("", 8)
        // A missing friend and a missing time are reported in msg.
        assertEquals("请先选择好友", msg.value)
        click(id, null)
        assertEquals("请先选择时间", msg.value)
        click(id, 8)
        waitFor { m.state.value.message == "已设置 08:00:00 的闹钟" }
        assertEquals("早八", gus.api.alarms().single().label)
        click(id, 23)
        // 23:00 is refused as a night alarm until gus saves allowNight, after which the same card
        // is accepted.
        waitFor { m.state.value.error == "对方不允许夜间闹钟" }
        gus.api.saveSettings(OwnerSettingsDto(allowNight = true))
        click(id, 23)
        waitFor { m.state.value.message == "已设置 23:00:00 的闹钟" }
        gus.api.revokeGrant(id)
        click(id, 9)
        // After the grant is revoked, sending fails with 对方已取消授权.
        waitFor { m.state.value.error == "对方已取消授权" }
    }

    @Test
    fun pulledAlarmsScheduleCancelAndRing() {
        val bob = friend("bob3")
        val m = signIn("amy3")
        m.grant(bob.user.sub, "PERMANENT", "", null, 7, all)
        waitFor { bob.api.targets().isNotEmpty() }
        val g = bob.api.targets()[0]
        // Creates alarms for the next 08:00 and 09:00. The 09:00 one is deleted on the server
        // between two pulls, so after the second pull only 08:00 is still scheduled.
        val send = { h: Int -> bob.api.createAlarm(RemoteAlarmDto("", g.id, fireAt = nextFireAt(h, 0, 0), clock = "0$h:00:00", label = "早八")) }
        val keep = send(8)
        val gone = send(9)
        RemoteAlarmSync(app).pullAndSchedule()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        apiRequest(StubServer.origin, "/remote-alarms/alarms/${gone.id}", "DELETE", bob.token)
        RemoteAlarmSync(app).pullAndSchedule()
        assertEquals(listOf(keep.fireAt), alarms.scheduledAlarms.map { it.triggerAtMs })
        // Firing the remaining alarm posts a notification whose title and text name the sender,
        // the clock and the label.
        alarms.fireAlarm(alarms.scheduledAlarms[0])
        val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitFor { nm.size() > 0 }
        assertEquals("bob3 叫你起床 08:00:00 · 早八", nm.allNotifications[0].extras.run { getString("android.title") + " " + getString("android.text") })
    }

    @Test
    fun signInRegistersDeviceAndLimitsAreSaved() {
        val m = signIn("amy4")
        // The device id stored at sign-in starts with d.
        assertEquals("d", RemoteAlarmStore(app).deviceId().take(1))
        m.saveSettings(OwnerSettingsDto(allowNight = true, maxPerDay = 5))
        waitFor { m.state.value.settings == OwnerSettingsDto(true, 5) }
    }

    @Test
    fun pushPolicyPicksFcmOnlyAbroadWithGoogleAndRoute() {
        val fcm = mapOf("fcm" to "t")
        // region maps cn without Google to cn, and CN with Google to global. choose gives fcm only
        // for android, global, Google present and a non-empty token map; the other three cases
        // shown give poll.
        assertEquals("cn global fcm poll poll poll", with(PushPolicy) {
            listOf(region("cn", false), region("CN", true), choose("android", "global", true, fcm), choose("android", "cn", true, fcm),
                choose("android", "global", false, fcm), choose("android", "global", true, mapOf()))
        }.joinToString(" "))
    }
}
