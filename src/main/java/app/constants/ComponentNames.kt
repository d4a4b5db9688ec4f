package app.constants

import android.content.ComponentName
import app.holder.ApplicationHolder

/**
 * 组件名称常量。
 */
object ComponentNames {
    /** 主 Activity 组件名称 */
    val mainActivity: ComponentName = ComponentName(ApplicationHolder.application.packageName, "com.github.kr328.clash.MainActivity")

    /** 属性 Activity 组件名称 */
    val propertiesActivity: ComponentName = ComponentName(ApplicationHolder.application.packageName, "com.github.kr328.clash.PropertiesActivity")
}
