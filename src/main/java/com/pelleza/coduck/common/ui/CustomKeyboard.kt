/*
 * Supplies an on-screen numeric pad that edits one EditText in place of the system keyboard.
 * Construction inflates the pad, wires its keys to appendText, deleteText or onSubmit, and hides
 * the system keyboard whenever the field gains focus. The pad is visible only between showKeyboard
 * and hideKeyboard, which reuse one view instance.
 */
package com.pelleza.coduck.common.ui

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.pelleza.coduck.R

class CustomKeyboard(
    private val activity: AppCompatActivity,
    private val editText: EditText, // Inject our EditText here
    private val onSubmit: () -> Unit  // Callback when submit is pressed
) {
    /**
     * The one pad view, set in initKeyboard, that showKeyboard adds and hideKeyboard removes.
     */
    private var keyboardView: LinearLayout? = null

    init {
        initKeyboard()
    }

    private fun initKeyboard() {
        // Inflate custom keyboard layout
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent, so it stays detached until showKeyboard places it with its own
        // layout params.
        keyboardView = inflater.inflate(R.layout.view_custom_keyboard, null) as LinearLayout


        // Set onClick listeners for all keys
        keyboardView?.findViewById<Button>(R.id.key_0)?.setOnClickListener { appendText("0") }
        keyboardView?.findViewById<Button>(R.id.key_1)?.setOnClickListener { appendText("1") }
        keyboardView?.findViewById<Button>(R.id.key_2)?.setOnClickListener { appendText("2") }
        keyboardView?.findViewById<Button>(R.id.key_3)?.setOnClickListener { appendText("3") }
        keyboardView?.findViewById<Button>(R.id.key_4)?.setOnClickListener { appendText("4") }
        keyboardView?.findViewById<Button>(R.id.key_5)?.setOnClickListener { appendText("5") }
        keyboardView?.findViewById<Button>(R.id.key_6)?.setOnClickListener { appendText("6") }
        keyboardView?.findViewById<Button>(R.id.key_7)?.setOnClickListener { appendText("7") }
        keyboardView?.findViewById<Button>(R.id.key_8)?.setOnClickListener { appendText("8") }
        keyboardView?.findViewById<Button>(R.id.key_9)?.setOnClickListener { appendText("9") }
        keyboardView?.findViewById<Button>(R.id.key_dot)?.setOnClickListener { appendText(".") }
        keyboardView?.findViewById<ImageButton>(R.id.key_delete)?.setOnClickListener { deleteText() }
        keyboardView?.findViewById<Button>(R.id.key_submit)?.setOnClickListener { onSubmit() } // Trigger your callback


        // Hide system keyboard when custom keyboard is active
        hideSystemKeyboard()
    }

    /**
     * The rules run in order, with the lone-zero case first: "0" then "5" gives "5", "0" then "."
     * gives "0.", and a "." on an empty field or a second "." is ignored.
     */
    private fun appendText(text: String) {
        val currentText = editText.text.toString()

        // If the text is "0" and we append another number, replace "0"
        if (currentText == "0" && text != ".") {
            // Clearing, then appending, replaces the lone zero and leaves the cursor after the new
            // digit.
            editText.setText("")
            editText.append(text)
            return
        }

        // Prevent multiple '.' (allow only if not already present)
        if (text == "." && currentText.contains(".")) return

        // '-' is never accepted
        if (text == "-") return

        // Handle case when text is empty
        if (currentText.isEmpty() && text == ".") return // Prevents just '.'

        // Append new text
        editText.append(text)
    }

    private fun deleteText() {
        val currentText = editText.text.toString()
        if (currentText.isNotEmpty()) {
            // Drops the last character whatever the cursor position; an empty field is left
            // unchanged.
            editText.setText(currentText.substring(0, currentText.length - 1))
            // setText resets the cursor, so it is moved back to the end, where appends go.
            editText.setSelection(editText.text.length) // Move cursor to the end
        }
    }

    fun showKeyboard() {
        val decorView = activity.findViewById<ViewGroup>(android.R.id.content)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        // A view that already has a parent cannot be added again, so hideKeyboard must run before
        // the next showKeyboard.
        decorView.addView(keyboardView, params)
    }

    fun hideKeyboard() {
        val decorView = activity.findViewById<ViewGroup>(android.R.id.content)
        decorView.removeView(keyboardView)
    }

    // Disable system keyboard when custom one is active
    private fun hideSystemKeyboard() {
        // Replaces any focus listener already set on the EditText.
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(editText.windowToken, 0)
            }
        }
    }
}
