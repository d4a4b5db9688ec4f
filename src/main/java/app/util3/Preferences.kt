/*
 * Keeps typed settings in one preferences DataStore through Context extensions, and the
 * Preferences object forwards to them. The Bool, Int and String readers block the calling thread
 * until the store's first snapshot arrives. Writers launch the edit on a fresh IO scope and return
 * at once, so a read right after a write can still see the old value. Long values are read by a
 * suspend one-shot or by a long-running collector that calls back on Main.
 */
package app.util3

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * The delegate gives one instance for the "settings" file, so every function here reads and writes
 * the same store.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

// Bool

fun Context.readBool(key: String, def: Boolean = false): Boolean {
    // Blocks the caller until first() below returns, which includes the initial disk load.
    return runBlocking {
        val prefKey = booleanPreferencesKey(key)
        // first() takes the current snapshot and stops collecting; a missing key yields def, so
        // readBool("x") with no entry gives false.
        dataStore.data.map { it[prefKey] ?: def }.first()
    }
}

fun Context.writeBool(key: String, value: Boolean) {
    // The scope has no owner and the function does not wait; the edit finishes later on an IO
    // thread.
    CoroutineScope(Dispatchers.IO).launch {
        dataStore.edit { it[booleanPreferencesKey(key)] = value }
    }
}

// Int

fun Context.readInt(key: String, def: Int = -1): Int {
    return runBlocking {
        val prefKey = intPreferencesKey(key)
        dataStore.data.map { it[prefKey] ?: def }.first()
    }
}

fun Context.writeInt(key: String, value: Int) {
    CoroutineScope(Dispatchers.IO).launch {
        dataStore.edit { it[intPreferencesKey(key)] = value }
    }
}

// Long

suspend fun Context.readLong(key: String, def: Long): Long {
    // A suspend one-shot that does not block: a missing key returns def.
    return dataStore.data.first()[longPreferencesKey(key)] ?: def
}

// hands every stored value to exe on the main thread, until the returned job is cancelled
fun Context.readLong(key: String, def: Long, exe: (value: Long) -> Unit): Job {
    return CoroutineScope(Dispatchers.IO).launch {
        val prefKey = longPreferencesKey(key)
        // data emits again after each edit and never completes, so this loop runs until the Job is
        // cancelled.
        dataStore.data.collect {
            // Each snapshot covers all keys, so an edit to another key can also call exe, possibly
            // with an unchanged value.
            withContext(Dispatchers.Main) {
                exe(it[prefKey] ?: def)
            }
        }
    }
}

fun Context.writeLong(key: String, value: Long) {
    CoroutineScope(Dispatchers.IO).launch {
        dataStore.edit { it[longPreferencesKey(key)] = value }
    }
}

// String

fun Context.readString(key: String, def: String = ""): String {
    // With no def given, a missing key reads as "".
    return runBlocking {
        val prefKey = stringPreferencesKey(key)
        dataStore.data.map { it[prefKey] ?: def }.first()
    }
}

suspend fun Context.readStringSuspend(key: String, def: String = ""): String {
    return dataStore.data.first()[stringPreferencesKey(key)] ?: def
}

fun Context.writeString(key: String, value: String) {
    CoroutineScope(Dispatchers.IO).launch {
        dataStore.edit { it[stringPreferencesKey(key)] = value }
    }
}

/**
 * The form the callers use: each member goes to the extension above with the same key, so there is
 * one store and one set of keys.
 */
object Preferences {
    fun get(context: Context, key: String) = context.readString(key)
    fun getString(context: Context, key: String) = context.readString(key)
    suspend fun readStringAsync(context: Context, key: String) = context.readStringSuspend(key)
    /**
     * Kotlin picks the overload by value type: a String goes to writeString, and an Int goes to
     * the put below, which calls writeInt.
     */
    fun put(context: Context, key: String, value: String) = context.writeString(key, value)
    fun putString(context: Context, key: String, value: String) = context.writeString(key, value)
    fun writeString(context: Context, key: String, value: String) = context.writeString(key, value)
    fun put(context: Context, key: String, value: Int) = context.writeInt(key, value)
    fun putInt(context: Context, key: String, value: Int) = context.writeInt(key, value)
    fun getInt(context: Context, key: String) = context.readInt(key)
    fun getBoolean(context: Context, key: String) = context.readBool(key)
    fun putBoolean(context: Context, key: String, value: Boolean) = context.writeBool(key, value)
    // Waits for the edit, so a read right after this call returns the new value.
    fun setBoolean(context: Context, key: String, value: Boolean) {
        runBlocking { context.dataStore.edit { it[booleanPreferencesKey(key)] = value } }
    }
    /**
     * This has to be suspend because it forwards to the suspend three-argument readLong. It does
     * not use the callback overload.
     */
    suspend fun getLong(context: Context, key: String, def: Long) = context.readLong(key, def)
    fun putLong(context: Context, key: String, value: Long) = context.writeLong(key, value)
    /**
     * Returns the collector's Job, and the caller cancels it to stop the callbacks.
     */
    fun observeLong(context: Context, key: String, def: Long, exe: (Long) -> Unit) = context.readLong(key, def, exe)
    fun dataStore(context: Context) = context.dataStore
}
