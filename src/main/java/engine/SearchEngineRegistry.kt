/*
 * Six engines in a fixed order; because the saved preference is an index, reordering or removing
 * entries changes which engine saved choices point to. The last string of each entry is a URL
 * whose %s takes the query.
 */
package engine

import app.model.SearchEngine
import com.calsaza.app.R

/**
 * The engines offered for searching; the saved "search_engine" preference is an index into this
 * list.
 */
object SearchEngineRegistry {
    val engines = listOf(
        SearchEngine("百度", R.drawable.baidu, "baidu.com", "wd", "https://www.baidu.com/s?wd=%s"),
        SearchEngine("Google", R.drawable.google, "google.com", "q", "https://www.google.com/search?q=%s"),
        SearchEngine("必应", R.drawable.bing, "bing.com", "q", "https://www.bing.com/search?q=%s"),
        SearchEngine("搜狗", R.drawable.sogou, "sogou.com", "query", "https://www.sogou.com/web?query=%s"),
        SearchEngine("360", R.drawable.three_six, "so.com", "q", "https://www.so.com/s?q=%s"),
        SearchEngine("神马", R.drawable.shenma, "sm.cn", "q", "https://m.sm.cn/s?q=%s")
    )
}
