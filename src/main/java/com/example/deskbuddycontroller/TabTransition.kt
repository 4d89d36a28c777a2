package com.example.deskbuddycontroller

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith

/** The transition between tabs: the new tab fades in as the old one fades out. */
internal object TabTransition : (AnimatedContentTransitionScope<AppTab>) -> ContentTransform {
    /**
     * Both fades use default specs and ignore the scope, so every tab change looks the same
     * whichever tabs are involved.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<AppTab>): ContentTransform = fadeIn() togetherWith fadeOut()
}
