package eu.eltator.playbackmic

import app.analytics.AnalyticsInitializer
import app.di.BaseApplication

/** The application: root of the graph; starts analytics and crash logging. */
class MyApplication : BaseApplication() {
    override fun onCreate() {
        super.onCreate()
        AnalyticsInitializer.INSTANCE.initialize(this)
    }
}
