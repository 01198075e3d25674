package art.dinkel.wortdetektiv

/**
 * Public at top level, so the app's screens in every file can use it.
 */
enum class Screen { INTRO, GAME, RESULT, HISTORY }
