package com.mp.network.base

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import java.lang.reflect.ParameterizedType

/**
 * Inflates the binding named by the subclass's type argument, shows it, then runs the subclass's
 * createOnCreateAction on it.
 */
abstract class BaseActivity<B : ViewBinding> : AppCompatActivity() {
    lateinit var binding: B

    private var onGranted: (() -> Unit)? = null

    // A refusal shows the permission dialog; the waiting block runs only on a grant.
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (it) onGranted?.invoke() else showPermissionDialog()
        // Cleared after every result, so a later result can never run an older block.
        onGranted = null
    }

    abstract fun createOnCreateAction(savedInstanceState: Bundle?): (B.() -> Unit)?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding class must have a static inflate(LayoutInflater); without it getMethod
        // throws NoSuchMethodException. The receiver is null because the method is static.
        @Suppress("UNCHECKED_CAST")
        binding = bindingClass(javaClass).getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as B
        setContentView(binding.root)
        // Runs after setContentView, so the block works on views already attached to the activity.
        createOnCreateAction(savedInstanceState)?.invoke(binding)
    }

    fun showLoading(msg: String, cancelable: Boolean) {
        WaitDialog.show(this, msg).setCancelable(cancelable)
    }

    /**
     * A loading dialog the user can cancel.
     */
    fun showDialog(msg: String = "") = showLoading(msg, true)

    fun hideLoading() = WaitDialog.dismiss(this)

    /** Runs block at once when the permission is held, otherwise asks for it first. */
    fun reqPermission(permission: String, block: () -> Unit) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) return block()
        // Only one block waits at a time: a second request before the result replaces the first.
        onGranted = block
        permissionLauncher.launch(permission)
    }

    /** Says that a permission is missing and offers the app's settings page. */
    fun showPermissionDialog() {
        MessageDialog.show("提示", "缺少所需的权限，请在设置中开启", "去设置", "取消").setOkButton { _, _ ->
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
            false
        }
    }
}

/** The ViewBinding class given as a type argument to one of the superclasses of type. */
internal fun bindingClass(type: Class<*>): Class<*> {
    // Starts at type itself and walks up, so the nearest class that passes a ViewBinding type
    // argument decides; throws when none does.
    var c: Class<*>? = type
    while (c != null) {
        (c.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.forEach {
            if (it is Class<*> && ViewBinding::class.java.isAssignableFrom(it)) return it
        }
        c = c.superclass
    }
    throw IllegalStateException("No ViewBinding type argument in $type")
}
