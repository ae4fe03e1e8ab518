package radio.app

import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import radio.app.communicator.Communicator
import radio.app.databinding.ActivityLoginBinding
import radio.app.helpers.LogHelper

/**
 * The login screen opened from the menu and from podcast screens for a logged out user. It does
 * LoginFragment's job: ApiRequest.login stores the tokens and reports success through the
 * Communicator scoped to this activity, and that closes the screen. A failed login stays here,
 * with the server's message shown by ApiRequest.
 */
class LoginActivity : AppCompatActivity() {
    private val TAG: String = LogHelper.makeLogTag(LoginActivity::class.java)
    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewModelProvider(this).get(Communicator::class.java).data.observe(this) { data ->
            if (data.event == "setLoginData") {
                LogHelper.d(TAG, "logged in")
                close()
            }
        }

        binding.menuScreenCloseButton.setOnClickListener { close() }

        binding.loginButton.setOnClickListener {
            val email: String = binding.loginEmailField.text.toString()
            val password: String = binding.loginPasswordField.text.toString()
            // As in LoginFragment, only exactly empty strings are rejected.
            if (email != "" && password != "") {
                ApiRequest(this, this).login(email, password)
            } else {
                Toast.makeText(this, getString(R.string.toastmessage_login_require_password),
                    Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun close() {
        finish()
        overridePendingTransition(
            R.anim.soundis_stay_still,
            R.anim.soundis_slide_out_to_left,
        )
    }
}
