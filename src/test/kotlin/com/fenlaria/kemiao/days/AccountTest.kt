/*
 * Robolectric tests that drive MainActivity and DaysViewModel against StubServer. They cover
 * sign-in through the redirect intent, sync merging with a remote change, sign-out when the server
 * rejects the token, offline sync errors, backup export and import, and the mergeAppData rules.
 * Signed-in tests go through signIn, which points ApiOrigin at StubServer and waits for the first
 * sync to store a session version before returning the view model.
 */
package com.fenlaria.kemiao.days

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.fenlaria.kemiao.days.app.DaysViewModel
import com.fenlaria.kemiao.days.data.local.*
import com.fenlaria.kemiao.days.data.model.*
import com.fenlaria.kemiao.days.data.remote.DaysApi
import com.fenlaria.kemiao.days.data.remote.DaysJson
import java.io.File
import kotlinx.serialization.encodeToString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** Signs in the way the browser's redirect does: MainActivity opened with kemiao-days://…?code=… */
    private fun signIn(name: String): DaysViewModel {
        ApiOrigin.set(app, StubServer.origin)
        // An ACTION_VIEW intent carrying the redirect URI, aimed explicitly at MainActivity, as
        // the browser would deliver it.
        val intent = Intent(Intent.ACTION_VIEW, StubServer.loginRedirect(name)).setClass(app, MainActivity::class.java)
        var vm: DaysViewModel? = null
        ActivityScenario.launch<MainActivity>(intent).onActivity { vm = ViewModelProvider(it)[DaysViewModel::class.java] }
        // Waits until a user is set, no sync is running and a session version has been stored,
        // meaning sign-in and the first sync have both finished.
        waitFor { vm!!.state.value.user != null && !vm!!.state.value.sync.running && SecureSession(app).version() > 0 }
        return vm!!
    }

    @Test
    fun loginOpensTheServersPageAndTheRedirectSignsInRegistersAndSyncs() {
        ApiOrigin.set(app, StubServer.origin)
        ActivityScenario.launch(MainActivity::class.java).onActivity {
            ViewModelProvider(it)[DaysViewModel::class.java].login(it)
            // Login must start an external activity whose data is exactly the login URL, not sign
            // in on its own.
            assertEquals(ApiOrigin.loginUrl(), shadowOf(it).nextStartedActivity.dataString)
        }
        val vm = signIn("alice")
        assertEquals("alice", vm.state.value.user?.name)
        assertTrue(RemoteAlarmStore(app).deviceId().isNotBlank())
        val remote = DaysApi(token = { SecureSession(app).token() }).pull()
        // The locally stored version equals the server's, showing the first sync reached the
        // server.
        assertEquals(SecureSession(app).version(), remote.version)
    }

    @Test
    fun syncMergesAConflictThenUnauthorizedSignsOutAndLogoutKeepsData() {
        val vm = signIn("carol")
        val token = SecureSession(app).token()
        val api = DaysApi(token = { token })
        val other = Todo("t-web", "网页上加的", updatedAt = 5)
        api.push(api.pull().version, AppData(todos = listOf(other)))
        vm.addTodo("手机上加的", null)
        vm.syncNow()
        waitFor { !vm.state.value.sync.running && vm.state.value.sync.lastSyncedAt > 0 && vm.state.value.data.todos.size == 2 }
        assertEquals(2, api.pull().data!!.todos.size)

        api.logout()
        vm.syncNow()
        waitFor { vm.state.value.user == null }
        assertNull(SecureSession(app).token())
        assertEquals(2, vm.state.value.data.todos.size)
    }

    @Test
    fun unreachableServerKeepsLocalDataAndSaysSo() {
        val vm = signIn("dave")
        // Redirects the API to an origin the test expects to be unreachable.
        ApiOrigin.set(app, "http://127.0.0.1:1")
        vm.addTodo("离线", null)
        vm.syncNow()
        waitFor { !vm.state.value.sync.running }
        assertEquals("连不上服务器", vm.state.value.sync.error)
        assertEquals(listOf("离线"), vm.state.value.data.todos.map { it.title })
        // Logging out while unreachable still clears the user and leaves local data in place.
        vm.logout()
        assertNull(vm.state.value.user)
        assertEquals(1, vm.state.value.data.todos.size)
    }

    @Test
    fun backupExportsImportsRefusesBadFilesAndClears() {
        // Runs signed out: backup, import and clear work without a server.
        val vm = ActivityScenario.launch(MainActivity::class.java).let { s ->
            var v: DaysViewModel? = null
            s.onActivity { v = ViewModelProvider(it)[DaysViewModel::class.java] }
            v!!
        }
        vm.addTodo("备份我", null)
        val share = vm.shareBackup()
        val stream = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertTrue(app.contentResolver.openInputStream(stream)!!.reader().readText().contains("备份我"))
        val bad = File(app.cacheDir, "bad.json").apply { writeText("{not json") }
        vm.importBackup(Uri.fromFile(bad))
        assertEquals(1, vm.state.value.data.todos.size)
        vm.clearData()
        assertEquals(0, vm.state.value.data.todos.size)
        val good = File(app.cacheDir, "good.json").apply { writeText(DaysJson.encodeToString(AppData(notes = listOf(Note("n", "导入的"))))) }
        vm.importBackup(Uri.fromFile(good))
        // A valid backup is loaded after clearing, so its one note is the only note present.
        assertEquals("导入的", vm.state.value.data.notes.single().title)
    }

    @Test
    fun mergeKeepsHigherRevisionThenLaterUpdateAndHonoursTombstones() {
        val local = AppData(
            todos = listOf(Todo("a", "本地新", revision = 3), Todo("b", "本地旧", updatedAt = 1), Todo("c", "已删")),
            tombstones = listOf(Tombstone("c", 9)),
        )
        val remote = AppData(todos = listOf(Todo("a", "远端旧", revision = 2), Todo("b", "远端新", updatedAt = 2), Todo("c", "远端仍在"), Todo("d", "远端新增")))
        val merged = mergeAppData(local, remote)
        // a keeps the higher revision, b has equal revisions so the later updatedAt wins, c stays
        // deleted by the local tombstone though the remote still has it, and remote-only d is
        // added.
        assertEquals(listOf("本地新", "远端新", "远端新增"), merged.todos.map { it.title })
        assertEquals(listOf("c"), merged.tombstones.map { it.id })
    }
}
