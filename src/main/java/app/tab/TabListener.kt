/*
 * Lets tab storage report each new ActiveTab so TabManager can cache it by id.
 */
package app.tab

interface TabListener {
    /**
     * 创建新选项卡时触发
     */
    fun onTabCreated(tab: ActiveTab)
}
