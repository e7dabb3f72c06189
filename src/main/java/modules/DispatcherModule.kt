package modules

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Hands the recorder the dispatcher its blocking audio loop runs on. */
object DispatcherModule {
    @JvmStatic
    fun provideRecordingDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
