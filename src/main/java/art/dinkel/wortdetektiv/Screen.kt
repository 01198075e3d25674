package art.dinkel.wortdetektiv

/**
 * Private at top level, so only code in this file can use it.
 */
private enum class Screen { INTRO, GAME, RESULT, HISTORY }
