// Stand-in for the data-binding mapper of Clash for Android's service module: like the adapters
// module's, it maps no layout.
package com.github.kr328.clash.service;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
