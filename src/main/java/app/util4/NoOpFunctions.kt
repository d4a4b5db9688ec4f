/*
 * Holds single shared lambda instances, so the public accessors hand out the same object on every
 * call instead of allocating a new lambda.
 */
@file:JvmName("NoOpFunctions")

package app.util4

/*
返回输入本身的函数
 */
private val identity: (Any?) -> Any? = { it }

/*
truePredicate: 始终返回 true 的谓词函数
 */
private val alwaysTrue: (Any?) -> Boolean = { true }

/**
 * One untyped lambda serves every T, because it never reads its argument.
 */
@Suppress("UNCHECKED_CAST")
fun <T> truePredicate(): (T) -> Boolean = alwaysTrue as (T) -> Boolean

/*
始终返回 null 的函数
 */
private val alwaysNull: (Any?) -> Nothing? = { null }

/*
接受一个参数但不返回任何内容的函数
 */
private val doNothing1: (Any?) -> Unit = { }

/*
接受两个参数但不返回任何内容的函数
 */
private val doNothing2: (Any?, Any?) -> Unit = { _, _ -> }

/*
unitFunction3: 一个接受三个参数但不返回任何内容的函数
 */
private val doNothing3: (Any?, Any?, Any?) -> Unit = { _, _, _ -> }

fun unitFunction3(): (Any?, Any?, Any?) -> Unit = doNothing3
