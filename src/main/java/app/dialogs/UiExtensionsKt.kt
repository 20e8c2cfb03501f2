/*
 * Top-level Kotlin extension and helper functions for Android views, dialogs, keyboards, text
 * input, formatting and validation. Many extensions have a plain function twin marked with
 * @JvmName, which gives Java callers a static method that just forwards to the extension.
 * Formatting helpers build a fresh NumberFormat or SimpleDateFormat on each call, so they share no
 * state and need no call order. The only shared state is per view: the ViewPropertyAnimator behind
 * animateHide and animateShow keeps its listener between calls.
 */
package app.dialogs

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.SystemClock
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsTracker
import app.config.WebLinks
import app.watchers.EditTextWatcher
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.soldara.cfg.hbk.mobile.Views.custom.CircleMenuItemView
import com.soldara.cfg.hbk.mobile.Views.custom.HalfCircle.FacingDirection
import de.solbenex.onlinebanking.R
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Currency
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.logging.Logger
import kotlin.math.cos
import kotlin.math.sin
import kotlin.reflect.full.companionObject

/**
 * Focus and keyboard come from a synthetic tap; posting defers it to the view's message queue, so
 * it runs after pending layout work has finished.
 */
fun TextInputEditText.requestFocusWithKeyboard() {
    post { simulateTapToEnd() }
}
@JvmName("requestFocusWithKeyboardOf")
fun requestFocusWithKeyboard(editText: TextInputEditText) = editText.requestFocusWithKeyboard()

/**
 * A down/up pair at the view's top-left corner acts like a user tap, which focuses the field and
 * can bring up the keyboard; the caret is then moved to the end of any existing text.
 */
private fun TextInputEditText.simulateTapToEnd() {
    dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0f, 0f, 0))
    dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0f, 0f, 0))
    setSelection(this.length())
}

/**
 * Looks up the Snackbar's own message TextView, so the !! throws if the Material layout has no
 * view with that id.
 */
fun Snackbar.styleSnackbarText(context: Context) {
    val text = this.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!

    // Font
    ResourcesCompat.getFont(context, R.font.bnpp_square)
    text.setTextAppearance(R.style.TextBodyWhiteLeft2)

    // Padding
    val padding = 10f.dpToPx(context)
    // Padding is given in dp and truncated to pixels, e.g. 10dp at density 2.625 gives 26px on
    // every side.
    text.setPadding(padding, padding, padding, padding)
}

/**
 * Turns the action button into an icon-only button tinted with the given color.
 */
fun Snackbar.styleSnackbarAction(drawable: Drawable, @ColorInt colorOfCircleIcon: Int, action: View.OnClickListener) {
    // Register the action with a placeholder text
    setAction(" ", action)

    // Get the action view and remove text
    val actionView = this.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_action)!!
    // The action was registered with a single space, not empty text, because Snackbar hides the
    // action view when the text is empty; clearing it here keeps the view visible but textless.
    actionView.text = "" // Remove the action text

    actionView.setPadding(0, 0, 0, 0)

    // Set the drawable as an image instead of text
    drawable.setTint(colorOfCircleIcon)
    drawable.setTintMode(PorterDuff.Mode.SRC_ATOP) // Ensure color visibility
    actionView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
}

/**
 * Places the item on an ellipse around its parent's center via translation, e.g. angle 0 with
 * radiusX 100 gives x=100, y=0, and angle 90 with radiusY 50 gives x≈0, y=50.
 */
fun positionMenuItem(menuItem: CircleMenuItemView, angle: Float, radiusX: Int, radiusY: Int, direction: FacingDirection) {
    var xPos = radiusX * cos(Math.toRadians(angle.toDouble()))
    // For RIGHT the icon width is subtracted from x and for LEFT it is added; other directions
    // leave x on the ellipse.
    when(direction) {
        FacingDirection.RIGHT -> {
            xPos-=menuItem.getMIcon().width
        }
        FacingDirection.LEFT -> {
            xPos+=menuItem.getMIcon().width
        }
        else -> {
           /* do nothing */
        }
    }

    val yPos = radiusY * sin(Math.toRadians(angle.toDouble()))

    menuItem.translationX = xPos.toFloat()
    menuItem.translationY = yPos.toFloat()
}
@JvmName("positionMenuItemOf")
fun CircleMenuItemView.positionMenuItem(angle: Float, radiusX: Int, radiusY: Int, direction: FacingDirection) = positionMenuItem(this, angle, radiusX, radiusY, direction)

/**
 * A ViewPropertyAnimator with zero duration, so the new scale appears on the next animation frame
 * rather than at once on return.
 */
fun View.setScale(scale: Float) {
    this.animate().scaleY(scale).scaleX(scale).setDuration(0)
}
@JvmName("setScaleOf")
fun setScale(view: View, scale: Float) = view.setScale(scale)

fun View.setTranslationXInstant(translationX: Float) {
    this.animate().translationX(translationX).setDuration(0)
}

fun View.setTranslationYInstant(translationY: Float) {
    this.animate().translationY(translationY).setDuration(0)
}

/**
 * Each referenced id is looked up from the root view; the !! throws if an id in the Group is not
 * in that hierarchy.
 */
fun Group.setGroupOnClickListener(listener: View.OnClickListener) {
    referencedIds.forEach { id ->
        rootView.findViewById<View>(id)!!.setOnClickListener(listener)
    }
}

/**
 * The same value drives alpha and both scales, e.g. 0.5 gives a half-transparent view at half
 * size.
 */
fun View.setAlphaAndScale(scale: Float) {
    this.animate().alpha(scale).scaleY(scale).scaleX(scale).setDuration(0)
}
@JvmName("setAlphaAndScaleOf")
fun setAlphaAndScale(view: View, scale: Float) = view.setAlphaAndScale(scale)

/**
 * Shrinks to zero, then sets GONE only when the animation ends; a cancelled animation leaves the
 * view visible.
 */
fun View.animateHide() {
    animate()
        .scaleX(0f)
        .scaleY(0f)
        .setListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                this@animateHide.visibility = View.GONE
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.gone() = hide()

fun View.visible() = show()

/**
 * Starts fully transparent and returns alpha and scale to 1, undoing animateHide; the null
 * listener stops the earlier hide listener from setting GONE at the end of this animation.
 */
fun View.animateShow() {
    visibility = View.VISIBLE
    alpha = 0f
    animate()
        .alpha(1f)
        .scaleY(1f)
        .scaleX(1f)
        .setListener(null)
}

/**
 * URLs containing either configured host are first passed to the tracker, and the string its
 * callback hands back is opened; other URLs are opened directly. No Activity-not-found handling is
 * done here, unlike tryOpenUrl.
 */
fun Context.openExternalUrl(url: String) {
    // only track urls from our service
    if ( url.contains(WebLinks.domain)
        || url.contains(WebLinks.devHost) ) {

        AnalyticsTracker.fetchMcvid(url) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
        }
    }
    else {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
@JvmName("openExternalUrlOf")
fun openExternalUrl(context: Context, url: String) = context.openExternalUrl(url)

/**
 * Adds an [EditTextWatcher] that passes text changes of this field on to [afterTextChanged].
 */
fun EditText.addTextChangedCallback(afterTextChanged: ((Boolean) -> Unit)? = null) {
    addTextChangedListener(EditTextWatcher(this, afterTextChanged))
}

/**
 * With no focused view, a fresh View is passed, so the window token used is that unattached
 * view's.
 */
fun Activity.hideKeyboardFromActivity() {
    hideSoftInput(currentFocus ?: View(this))
}

fun Context.hideSoftInput(view: View) {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0);
}
@JvmName("hideSoftInputOf")
fun hideSoftInput(context: Context, view: View) = context.hideSoftInput(view)

/**
 * Does nothing if the fragment has no view yet or is not attached to an activity.
 */
fun Fragment.hideKeyboardFromFragment() {
    val view = this.view ?: return
    (activity ?: return).hideSoftInput(view)
}
@JvmName("hideKeyboardFromFragmentOf")
fun hideKeyboardFromFragment(fragment: Fragment) = fragment.hideKeyboardFromFragment()

/**
 * German locale with the German currency gives euro amounts such as 1234.5 shown as "1.234,50 €".
 */
fun Double.formatCurrency(): String {
    val currencyFormat: NumberFormat = NumberFormat.getCurrencyInstance(Locale.GERMANY)
    currencyFormat.currency = Currency.getInstance(Locale.GERMANY)
    return currencyFormat.format(this)
}

/**
 * A "+" is added only when needsPositive is set and the value is above zero; zero gets no sign and
 * negatives keep the formatter's minus, e.g. 1.5f with needsPositive gives "+1,50 €".
 */
fun Float.formatCurrencySigned(needsPositive: Boolean = false): String {
    val currencyFormat: NumberFormat = NumberFormat.getCurrencyInstance(Locale.GERMANY)
    currencyFormat.currency = Currency.getInstance(Locale.GERMANY)
    return if (needsPositive && this > 0) {
        "+" + currencyFormat.format(this)
    } else {
        currencyFormat.format(this)
    }
}

fun Int.formatCurrencyInt(): String {
    val currencyFormat: NumberFormat = NumberFormat.getCurrencyInstance(Locale.GERMANY)
    currencyFormat.currency = Currency.getInstance(Locale.GERMANY)
    return currencyFormat.format(this)
}

/**
 * With both fraction limits at zero, 1234 is shown as "1.234 €" with no decimal part.
 */
fun Int.formatCurrencyWhole(): String {
    val currencyFormat: NumberFormat = NumberFormat.getCurrencyInstance(Locale.GERMANY)
    currencyFormat.currency = Currency.getInstance(Locale.GERMANY)
    currencyFormat.minimumFractionDigits = 0
    currencyFormat.maximumFractionDigits = 0
    // Formatting the price without decimals
    return currencyFormat.format(this)
}

/**
 * Accepts partial addresses while typing: everything after the local part is optional, so "name",
 * "name@" and "name@host" all match.
 */
fun CharSequence.isEmailInput(): Boolean {
    return this.toString().matches(Regex("^[0-9a-zA-Z.+_-]+(@)?([0-9a-zA-Z._-]+)?(\\.)?([a-zA-Z]{2,4})?$"))
}

/**
 * Requires a complete address with a top-level part of 2 to 4 letters; a null receiver becomes the
 * text "null", which fails for lack of '@'.
 */
fun CharSequence?.isValidEmail(): Boolean {
    return toString().matches(Regex("[0-9a-zA-Z.+_-]+@[0-9a-zA-Z._-]+\\.[a-zA-Z]{2,4}"))
}
/**
 * Validates an IBAN.
 */
fun String.isValidIban(): Boolean {
    // Convert to uppercase and remove spaces
    val sanitizedIban = this.uppercase().replace(" ", "")

    // Only allow alphanumeric characters A–Z, 0–9
    if (!sanitizedIban.matches("^[0-9A-Z]*$".toRegex())) {
        return false
    }

    // Length of IBAN must be between 15 and 34
    if (sanitizedIban.length < 15 || sanitizedIban.length > 34) {
        return false
    }

    // Move the first 4 characters to the end
    val rearranged = sanitizedIban.substring(4) + sanitizedIban.substring(0, 4)
    // Standard IBAN mod-97 check: after the 4-character rotation, the string read as one decimal
    // number must leave remainder 1.
    val rearrangedCharacters = rearranged.toCharArray().map { it.code }

    // A character 0–9 becomes 0–9, a character A–Z becomes 10–35.
    var value: Int? = 0
    for (char in rearrangedCharacters) {
        // Parsing the single character in base 36 maps '0'–'9' to 0–9 and 'A'–'Z' to 10–35, safe
        // here since only those characters passed the regex.
        val str = char.toChar().toString().toInt(36)

        // Digits take one decimal place, letters take two,
        // e.g. `"9".toInt(36)` returns 9, while `"A".toInt(36)` returns 10.
        value = ((if (str < 10) {
            10
        } else {
            10 * 10
        } * value!!) + str) % 97
    }

    return value == 1
}

/**
 * Needs at least 2 characters, all ASCII letters, German umlauts or ß, dot, slash, parentheses,
 * space or hyphen; "Jo" passes, "J" and "Ann3" fail, and null fails through isNullOrEmpty.
 */
fun CharSequence?.isValidName(): Boolean {
    val containsUmlauteAndSpecialCharacters =
        this.toString().matches(Regex("[a-zA-ZßäöüÖÄÜ\\./() -]*"))

    val isValidName =
        !this.isNullOrEmpty() && (this?.length ?: 0) >= 2 && containsUmlauteAndSpecialCharacters
    return isValidName
}

/**
 * Needs a digit, a run of at least five ASCII letters and only allowed characters, so "Hauptstraße
 * 5" passes on "Hauptstra" but "Weg 5" fails.
 */
fun CharSequence?.isValidStreet(): Boolean {
    val containsUmlauteAndSpecialCharacters =
        this.toString().matches(Regex("[0-9a-zA-ZßäöüÖÄÜ\\.,/ -]*"))
    val containsLetterSequence =
        this.toString().contains(Regex("[a-zA-Z]{5,}"))
    val containsNumber =
        this.toString().contains(Regex("\\d"))

    val isValid =
        (!this.isNullOrEmpty() && containsNumber && containsLetterSequence && containsUmlauteAndSpecialCharacters)
    return isValid
}

/**
 * Replaces any filters already set on the field; the character filter runs before the length
 * limit.
 */
fun EditText.setInputFilter(maxLength: Int = 40) {
    val filterControlCharacterSequence =
        InputFilter { source, start, end, dest, dstart, dend ->
            val filteredSourceBuilder = StringBuilder()
            for (i in start until end) {
                val typeOfChar = Character.getType(source[i])
                // Drop surrogates and other symbols, such as emoji
                if (typeOfChar != Character.SURROGATE.toInt() && typeOfChar != Character.OTHER_SYMBOL.toInt()) {
                    filteredSourceBuilder.append(source[i])
                }
            }
            // Returning null tells the framework to accept the source unchanged; a shorter builder
            // means something was dropped and the builder is used in its place.
            if (filteredSourceBuilder.length == end - start) return@InputFilter null
            return@InputFilter filteredSourceBuilder
        }

    filters = arrayOf(filterControlCharacterSequence, InputFilter.LengthFilter(maxLength))
}

/**
 * Consuming every touch stops the field from placing the cursor or starting long-press selection,
 * so copy and paste menus never open; the keyboard is shown in place of the default handling.
 */
@SuppressLint("ClickableViewAccessibility")
fun EditText.disableCopyPaste() {
    this.setOnTouchListener { view, _ ->
        val context = view.context
        showKeyboard(context, this)
        // Consume the touch event to prevent the system's default text selection behavior
        true
    }
}

private fun showKeyboard(context: Context, editText: EditText) {
    editText.requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
}

/**
 * Unlike showKeyboard, this asks for the keyboard with SHOW_IMPLICIT rather than toggling it.
 */
fun TextInputEditText.showKeyboardFor(context: Context) {
    this.requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Uses the receiver's runtime class, so the logger is named after the concrete type.
 */
fun Loggable.getLoggerFor(): Logger = getLoggerForClass(javaClass)

/**
 * If the class is the companion object of its enclosing class, the enclosing class is returned, so
 * a logger for Foo.Companion is named "Foo"; every other class is returned unchanged.
 */
@Suppress("UNCHECKED_CAST")
fun <T> unwrapCompanionClass(ofClass: Class<T>): Class<*> {
    return ofClass.enclosingClass
        ?.takeIf {
            ofClass.enclosingClass.kotlin.companionObject?.java == ofClass
        } ?: ofClass
}

fun <T> getLoggerForClass(forClass: Class<T>): Logger {
    val companionClass = unwrapCompanionClass(ofClass = forClass)
    return Logger.getLogger(companionClass.simpleName)
}

/**
 * Groups the raw string in blocks of four, e.g. "ABCDEFGHIJ" becomes "ABCD EFGH IJ"; it does not
 * remove spaces that are already there.
 */
val String.formattedIban: String
    get() = this.chunked(4).joinToString(" ")

/**
 * Reads the value of the first CFG_SESSION_TOKEN key in a cookie-style string, e.g. "a=1;
 * CFG_SESSION_TOKEN=xyz; b=2" gives "xyz"; with no key the result is empty.
 */
fun String.extractSessionToken(): String {
    if (this.contains("CFG_SESSION_TOKEN=")) {
        val cfgTokenStartIndices = Regex("CFG_SESSION_TOKEN=").findAll(this).map { it.range.start }.toList()
        val cfgTokenEndIndices = Regex(";").findAll(this).map { it.range.start }.toList()

        val validCfgTokenEndIndex = cfgTokenEndIndices.firstOrNull { it > cfgTokenStartIndices[0] } ?: this.length

        // 18 is the length of "CFG_SESSION_TOKEN=", so the value starts right after '=' and runs
        // to the first ';' after the key, or to the end of the string.
        return this.substring(cfgTokenStartIndices[0] + 18, validCfgTokenEndIndex)
    }
    return ""
}

/**
 * The pattern comes from the caller and the time is shown in the default time zone and locale.
 */
fun Long.formatDate(dateFormat: String): String {
    val formatter = SimpleDateFormat(dateFormat)
    val calendar = Calendar.getInstance()
    calendar.setTimeInMillis(this)
    return formatter.format(calendar.time)
}

/**
 * Turns a German full month name and a year into "MM/yyyy", e.g. a month name of the third month
 * gives "03/…"; text that cannot be parsed throws ParseException.
 */
fun parseMonthYear(monthName: String, year: String): String {
    val formatter: DateFormat = SimpleDateFormat("MM/yyyy")
    val date = SimpleDateFormat("MMMM yyyy", Locale.GERMANY).parse("$monthName $year")
    val calendar = Calendar.getInstance()
    calendar.time = date
    return formatter.format(calendar.time)
}

/**
 * Same lookup as extractSessionToken for JSESSIONID; 11 is the length of "JSESSIONID=", so the
 * value runs from after '=' to the next ';' or the end.
 */
fun String.extractJsessionId(): String {
    if (this.contains("JSESSIONID=")) {
        val cfgTokenStartIndices = Regex("JSESSIONID=").findAll(this).map { it.range.start }.toList()
        val cfgTokenEndIndices = Regex(";").findAll(this).map { it.range.start }.toList()

        val validCfgTokenEndIndex = cfgTokenEndIndices.firstOrNull { it > cfgTokenStartIndices[0] } ?: this.length

        return this.substring(cfgTokenStartIndices[0] + 11, validCfgTokenEndIndex)
    }
    return ""
}

/**
 * The top of the window's visible display frame is taken as the status bar height.
 */
fun AppCompatActivity.getStatusBarHeight(): Int {
    val rectangle = Rect()
    val window = this.window
    window.decorView.getWindowVisibleDisplayFrame(rectangle)
    return rectangle.top
}

/**
 * The result is truncated, not rounded, e.g. 10dp at density 2.625 gives 26.
 */
fun Float.dpToPx(context: Context): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        context.resources.displayMetrics
    ).toInt()
}
@JvmName("dpToPxOf")
fun dpToPx(value: Float, context: Context): Int = value.dpToPx(context)

/**
 * Only fragments directly held by the activity's support fragment manager are checked; dialogs
 * nested in child fragment managers stay open.
 */
fun AppCompatActivity.dismissDialogFragments() {
    supportFragmentManager.fragments
        .forEach { (it as? DialogFragment)?.dismiss() }
}

/**
 * Splits a minute count into zero-padded hours and minutes, e.g. 125 gives "02:05"; hours do not
 * wrap at 24, so 1500 gives "25:00".
 */
fun Int.formatHoursMinutes(): String {
    val hours = this / 60
    val mins = this % 60

    val hoursString = hours.toString()
    val minutesString = mins.toString()

    val formattedHours = if (hours <= 9) "0$hours" else hoursString
    val formattedMins = if (mins <= 9) "0$mins" else minutesString

    return "$formattedHours:$formattedMins"
}
@JvmName("formatHoursMinutesOf")
fun formatHoursMinutes(minutes: Int): String = minutes.formatHoursMinutes()

/**
 * Underlines, colors and can make clickable the first occurrence of underlined, or the whole text
 * when it is null or empty; underlined must occur in targetText, since a start of -1 makes setSpan
 * throw.
 */
fun TextView.applyUnderlineSpan(
    targetText: String,
    underlined: String? = null,
    underlineTextColor: Int? = null,
    onClick: ClickableSpan? = null
) {
    SpannableStringBuilder(targetText).apply {
        val underlinedText = if (underlined.isNullOrEmpty()) targetText else underlined

        val targetTextStart = targetText.indexOf(underlinedText)
        val targetTextEnd = targetTextStart + underlinedText.length

        setSpan(UnderlineSpan(), targetTextStart, targetTextEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Without an explicit color the span keeps the text view's current text color.
        val resolvedColor = underlineTextColor ?: currentTextColor

        onClick?.let {
            setSpan(it, targetTextStart, targetTextEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // A transparent highlight hides the default background flash when the span is tapped.
            highlightColor = Color.TRANSPARENT
        }

        setSpan(
            ForegroundColorSpan(resolvedColor),
            targetTextStart,
            targetTextEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // LinkMovementMethod is what routes taps to ClickableSpan; without it onClick is never
        // called.
        movementMethod = LinkMovementMethod.getInstance()
        setText(this, TextView.BufferType.SPANNABLE)
    }
}

/**
 * Shows [fullText] in [textView] with the first occurrence of [clickablePart] handled by
 * [clickableSpan].
 */
fun setClickableText(textView: TextView, fullText: String, clickablePart: String, clickableSpan: ClickableSpan) {
    val text = SpannableStringBuilder(fullText)
    val start = fullText.indexOf(clickablePart)
    text.setSpan(clickableSpan, start, start + clickablePart.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    textView.movementMethod = LinkMovementMethod.getInstance()
    textView.setText(text, TextView.BufferType.SPANNABLE)
}

/**
 * Parses German number text, e.g. "1.234,5" gives 1234.5; parsing stops at the first unusable
 * character, so "12abc" gives 12, and text with no leading number gives null.
 */
fun String.parseLocalizedDouble(): Double? {
    return try {
        (NumberFormat.getNumberInstance(Locale.GERMANY) as? DecimalFormat)?.parse(this)?.toDouble()
    } catch (e: Exception) {
        null
    }
}

/**
 * Returns false instead of throwing when starting the activity fails, e.g. when no app handles the
 * URL.
 */
fun Context.tryOpenUrl(url: String): Boolean {
    return try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
        true
    } catch (e: Exception) {
        false
    }
}

/**
 * Clears only the light status bar bit and leaves every other system UI flag as it was.
 */
fun Activity.clearLightStatusBar() {
    window.decorView.systemUiVisibility =
        window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
}

/**
 * Shows total hours and the minute and second remainders, e.g. 3,723,000 ms gives "01:02:03";
 * hours are not capped at 24.
 */
fun Long.formatDurationMillis(): String {
    return String.format(
        "%02d:%02d:%02d",
        TimeUnit.MILLISECONDS.toHours(this),
        TimeUnit.MILLISECONDS.toMinutes(this) % 60,
        TimeUnit.MILLISECONDS.toSeconds(this) % 60
    )
}
@JvmName("formatDurationMillisOf")
fun formatDurationMillis(millis: Long): String = millis.formatDurationMillis()

/**
 * Works on the raw HTML source before parsing, swapping one numeric character reference for
 * another.
 */
fun String.replaceBulletCharacter(): String {
    val bulletText = "&#9679;"
    val newBulletText = "&#8226;"
    return this.replace(bulletText, newBulletText)
}

/**
 * Always shows exactly two decimals in German style, e.g. 3.14159 gives "3,14" and 1000.0 gives
 * "1.000,00".
 */
fun Double.formatDecimal2(): String {
    val format = NumberFormat.getNumberInstance(Locale.GERMANY)
    format.minimumFractionDigits = 2
    format.maximumFractionDigits = 2

    return format.format(this)
}

/**
 * The underlined part comes from a second string resource and must occur in the first, as
 * applyUnderlineSpan requires.
 */
fun TextView.setReferenceNumberInfo(context: Context, onClick: (() -> Unit)?) {
    setUnderlinedClickableText(
        context.getString(R.string.change_reference_number_info),
        context.getString(R.string.change_reference_number_info_underlined), onClick
    )
}

fun TextView.setUnderlinedClickableText(
    targetText: String,
    underlined: String,
    onClick: (() -> Unit)?
) {
    // Wraps the optional lambda in a ClickableSpan, so the text is underlined and tappable even
    // when onClick is null.
    applyUnderlineSpan(
        targetText,
        underlined,
        onClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick?.invoke()
            }
        }
    )
}

fun String.applyMask(obfuscationCharacter: Char = '*'): String {
    val pattern = "#### ##%% %%%% ####"
    val mask = ""
    var input = Regex("[^0-9]").replace(mask, "")
    var i = 0
    // '#' copies the next character, '%' hides it, anything else is taken from the pattern
    for (m in pattern.toCharArray()) {
        if (i >= this.length) break
        input += if (m == '%') {
            i++
            obfuscationCharacter
        } else if (m == '#') {
            this[i++]
        } else {
            m
        }
    }
    return input
}

/**
 * Shows only the last four characters after two masked blocks, e.g. "1234567890" with '*' gives
 * "**** / **** 7890"; inputs under four characters come back unchanged.
 */
fun String.maskAccountNumber(obfuscationCharacter: Char): String {
    val visibleCharsCount = 4
    val last4 = if (this.length >= visibleCharsCount) {
        this.substring(this.length - visibleCharsCount)
    } else {
        return this
    }

    val masked = obfuscationCharacter.toString().repeat(visibleCharsCount)
    return "$masked / $masked $last4"
}
@JvmName("maskAccountNumberOf")
fun maskAccountNumber(accountNumber: String, obfuscationCharacter: Char): String = accountNumber.maskAccountNumber(obfuscationCharacter)
