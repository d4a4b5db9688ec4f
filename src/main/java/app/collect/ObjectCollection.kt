package app.collect

// 元素类型为 Any 的集合
abstract class ObjectCollection :
    Collection<Any>
