package model

/** What the usage store says about Pro, trial time and the prompts already answered. */
data class UsageSettings(
    val isPro: Boolean,
    val totalUsageMillis: Long,
    val trialExpiredAcknowledged: Boolean,
    val appRated: Boolean,
)
