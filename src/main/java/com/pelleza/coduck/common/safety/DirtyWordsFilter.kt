/*
 * Keeps one shared filter that loads banned words from the app's "banned_words.txt" asset into a
 * concurrent set on a background coroutine, and masks each occurrence of them in text with
 * asterisks of the same length. Loading starts from the constructor and runs asynchronously, so
 * calls to filterText made before it finishes only match the words added so far.
 */
package com.pelleza.coduck.common.safety

import com.pelleza.common.base.AppBase
import com.pelleza.common.utils.PelleZaLogger
import java.io.IOException
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DirtyWordsFilter private constructor() {
    companion object {
        private val instance = DirtyWordsFilter()

        @JvmStatic
        fun getInstance() = instance
    }

    private val TAG = "DirtyWordsFilter"

    /**
     * A copy-on-write set lets filterText iterate while the loader is still adding words, and
     * duplicate lines collapse into one entry.
     */
    private val bannedWords = CopyOnWriteArraySet<String>()

    init {
        loadBannedWords()
    }

    fun loadBannedWords() {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    AppBase.instance.assets.open("banned_words.txt").bufferedReader().forEachLine { line ->
                        bannedWords.add(line.trim())
                    }
                } catch (e: IOException) {
                    // On a read error the set keeps whatever lines were added before the failure.
                    PelleZaLogger.e(TAG, "Error reading banned words file", e)
                }
            }
        }
    }

    fun filterText(text: String): String {
        var filteredText = text
        for (word in bannedWords) {
            // The match is case-sensitive; for example, "bad" in "so bad" becomes "so ***".
            filteredText = filteredText.replace(word, "*".repeat(word.length))
        }
        return filteredText
    }
}
