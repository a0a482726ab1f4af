package com.belvetia.tictactoe.free;

/**
 * Chartboost listener that holds no screen: WelcomeActivity installs it when it finishes, so the
 * SDK keeps no finished activity. Every callback keeps ChartboostListener's default.
 */
final class IdleAdListener extends ChartboostListener {
}
