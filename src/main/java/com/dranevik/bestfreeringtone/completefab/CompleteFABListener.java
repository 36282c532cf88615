package com.dranevik.bestfreeringtone.completefab;

/**
 * Callback to listen to when the complete FAB animation has finished.
 */
public interface CompleteFABListener {

  /**
   * Called once the complete FAB animation has finished running.
   */
  void onCompleteFABAnimationEnd();
}
