package events

/** Where the main screen is asked to go. */
enum class NavigationEvent { RECORDINGS_LIST }
