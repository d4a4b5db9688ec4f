// Stand-in for Clash for Android's core model (com.github.kr328.clash.core.model): the order in
// which the engine lists the proxies of a group.
package com.github.kr328.clash.core.model

enum class ProxySort { Default, Title, Delay }
