package app.binding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import de.solbenex.onlinebanking.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The login screen's password form inflates from its layout in the app theme, and its binding finds its views. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginOtpBindingTest {

    @Test
    fun inflatesTheLoginFormAndFindsItsViews() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val binding = LoginOtpBinding.inflate(LayoutInflater.from(context), null, false)

        assertEquals(R.id.loginAccountNumberEdit, binding.loginAccountNumberEdit.id)
        assertSame(binding.loginPasswordEdit, binding.root.findViewById(R.id.loginPasswordEdit))
        binding.loginAccountNumberEdit.setText("1234567890")
        assertEquals("1234567890", binding.loginAccountNumberEdit.text.toString())
    }
}
