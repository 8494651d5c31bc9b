/*
 * Runs DbWorker through a real WorkManager whose workers come from Koin's factory, against a stub
 * update server started as a separate Java process, and checks the dictionary before and after.
 * start builds the Koin graph with resources that answer the update server address, so the worker
 * reaches either the stub or a closed port. runWorker enqueues one request and polls its state
 * until it ends, and lookup and lastChangeId then read what the worker wrote. After each test the
 * server process, Koin and the WorkManager delegate are torn down.
 */
package com.dalraro.recnik_android.service

import android.app.Application
import android.content.ContextWrapper
import android.content.res.Resources
import android.os.Looper
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.di.AppModules
import app.di3.ModuleList
import app.dictionary.data.ChangeDao
import app.model.Language
import com.dalraro.recnik_android.R
import com.squareup.sqldelight.Query
import interactor.WordInteractor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.dsl.worker
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket

/** DbWorker, made by WorkManager through Koin's worker factory, applies the stub update server's changes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DbWorkerTest : KoinComponent {
    private val words: WordInteractor by inject()
    private val changes: ChangeDao by inject()
    /**
     * Null in tests that start no stub server; stop destroys the process only if one was started.
     */
    private var server: Process? = null

    @After
    fun stop() {
        server?.destroy()
        stopKoin()
        // Clearing the delegate lets the next test's Application set up WorkManager anew.
        WorkManagerImpl.setDelegate(null)
    }

    /** Starts Koin as the app does (app/di4's worker definition alike), the update server's address set to [address]. */
    private fun start(address: String) {
        val app = RuntimeEnvironment.getApplication()
        // Only the update server address is replaced; every other string lookup goes to the real
        // resources.
        val resources = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
            override fun getString(id: Int) = if (id == R.string.update_server_address) address else super.getString(id)
        }
        startKoin {
            // The wrapper hands out those resources, so whatever Koin builds from androidContext
            // reads the test address.
            androidContext(object : ContextWrapper(app) { override fun getResources() = resources })
            // With Koin's worker factory, WorkManager builds DbWorker from the worker definition
            // below, which supplies its three constructor arguments.
            workManagerFactory()
            modules(AppModules + ModuleList.modules + module { worker { DbWorker(get(), get(), get()) } })
        }
    }

    /** Starts stubs/UpdateServer.java on a free loopback port, as the README says; gives its address. */
    private fun startServer(): String {
        val java = File(System.getProperty("java.home"), "bin/java").path
        // The stub runs in its own JVM, and its error output goes straight to the test's output.
        server = ProcessBuilder(java, "stubs/UpdateServer.java", "0", "stubs/changes.tsv")
            .redirectError(ProcessBuilder.Redirect.INHERIT).start()
        // The stub's first output line is its address; readLine blocks until that line arrives.
        return server!!.inputStream.bufferedReader().readLine()
    }

    /** Runs DbWorker once through WorkManager, polling the main looper until the work ends. */
    private fun runWorker(): WorkInfo.State {
        val workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        val request = OneTimeWorkRequest.from(DbWorker::class.java)
        // result.get() waits until WorkManager has taken the request, so the state polled below
        // exists.
        workManager.enqueue(request).result.get()
        // 500 polls with a 20 ms sleep each bound the wait to about 10 s of sleeping.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = workManager.getWorkInfoById(request.id).get()!!.state
            // isFinished also holds for FAILED and CANCELLED, so a failed run ends the loop too
            // and its state is returned.
            if (state.isFinished) return state
            Thread.sleep(20)
        }
        throw AssertionError("the work did not end")
    }

    private fun lookup(word: String, language: Language = Language.Serbian) = runBlocking { words.lookupWord(word, language) }

    /**
     * executeAsOne requires the query to give exactly one row.
     */
    private fun lastChangeId() = changes.getChanges().executeAsOne().changeId

    @Test
    fun workerAppliesInsertsAnUpdateAndARemovalOnceAndStoresTheLastChangeId() {
        start(startServer())
        // A fresh database starts at change id 0 and does not know sto yet.
        assertEquals(0, lastChangeId())
        assertNull(lookup("sto"))

        assertEquals(WorkInfo.State.SUCCEEDED, runWorker())
        // The stub's changes end at id 5, and that id is stored after the run.
        assertEquals(5, lastChangeId())
        // The inserted word is found from both sides: сто's reverse word is стол, and стол's
        // article links back to сто.
        assertEquals("стол", lookup("сто")!!.reverseWord)
        assertTrue(lookup("стол", Language.Russian)!!.html.contains("<A HREF=\"@сто\" CLASS=\"SrbRef\">"))
        // The update shows in brzo's article, which now links the stressed ско́ро.
        assertTrue(lookup("brzo")!!.html.contains("ско\u0301ро</A>"))
        // The removal takes the word out of both sides: hleb is gone for Serbian and хлеб for
        // Russian.
        assertNull(lookup("hleb"))
        assertNull(lookup("хлеб", Language.Russian))

        // The server has nothing after id 5: the second run writes nothing, so no query is told of a change.
        var changed = false
        // The listener is added before the second run, so any write to the changes query during
        // that run sets changed.
        changes.getChanges().addListener(object : Query.Listener { override fun queryResultsChanged() { changed = true } })
        assertEquals(WorkInfo.State.SUCCEEDED, runWorker())
        assertFalse(changed)
        assertEquals(5, lastChangeId())
    }

    @Test
    fun withTheServerDownTheWorkFailsAndNothingIsWritten() {
        // Binding port 0 takes a free loopback port, and closing the socket at once leaves nothing
        // listening there, so the worker's connection fails.
        val freePort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        start("http://127.0.0.1:$freePort")

        // A failed fetch fails the work and leaves the change id and the data as they were.
        assertEquals(WorkInfo.State.FAILED, runWorker())
        assertEquals(0, lastChangeId())
        assertNull(lookup("sto"))
    }
}
