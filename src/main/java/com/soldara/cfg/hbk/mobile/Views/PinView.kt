package com.soldara.cfg.hbk.mobile.Views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The PIN input of the card PIN change (BradeLorNewPinBinding): an EditText for the digits, which
 * BradeLorNewPinFragment masks, watches and clears.
 */
class PinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs)
