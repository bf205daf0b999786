/*
 * Hosts the Compose UI and routes incoming intents through handle, both at launch and when a new
 * intent reaches the running activity. An intent whose data uses the handoff scheme finishes login
 * in the view model, and a route extra is stored in pendingRoute, which the shell receives. handle
 * runs before setContent, so a route from the launching intent is already set when the shell first
 * composes.
 */
package com.fenlaria.kemiao.days

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModelProvider
import com.fenlaria.kemiao.days.app.DaysViewModel
import com.fenlaria.kemiao.days.ui.DaysAppShell
import com.fenlaria.kemiao.days.ui.theme.DaysTheme

class MainActivity : ComponentActivity() {
    /**
     * The factory passes the application to DaysViewModel's Application constructor; viewModels
     * keeps the same instance across configuration changes.
     */
    private val vm: DaysViewModel by viewModels { ViewModelProvider.AndroidViewModelFactory(application) }
    /**
     * Observable state, so a route set later by onNewIntent reaches the shell while the activity
     * is already running; null means no route is waiting.
     */
    private val pendingRoute = mutableStateOf<String?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
        setContent { DaysTheme { DaysAppShell(vm, this, pendingRoute) } }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handle(intent)
    }

    /** 登录页的跳回完成登录；提醒通知带来的路由交给导航。 */
    private fun handle(intent: Intent?) {
        intent?.data?.takeIf { it.scheme == BuildConfig.HANDOFF_SCHEME }?.let { vm.completeLogin(it) }
        intent?.getStringExtra(EXTRA_ROUTE)?.let { pendingRoute.value = it }
    }

    companion object {
        const val EXTRA_ROUTE = "route"
    }
}
