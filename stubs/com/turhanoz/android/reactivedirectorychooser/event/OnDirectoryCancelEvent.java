// Stand-in for the ReactiveDirectoryChooser library (not served here): the user closed the chooser
// without choosing.
package com.turhanoz.android.reactivedirectorychooser.event;

public class OnDirectoryCancelEvent {
}
