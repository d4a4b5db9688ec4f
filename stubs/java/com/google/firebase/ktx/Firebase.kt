// Stand-in for Firebase (an analytics service that cannot be had here): the entry object that
// analytics hangs on.
package com.google.firebase.ktx

object Firebase
