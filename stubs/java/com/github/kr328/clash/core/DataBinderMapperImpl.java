// Stand-in for the data-binding mapper of Clash for Android's core module: like the adapters
// module's, it maps no layout.
package com.github.kr328.clash.core;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
