/*
 * Holds a session's enabled flag, which the constructor always sets to false. The collaborators it
 * receives, including the lazily supplied startup launcher, are accepted but none is stored in a
 * field.
 */
package app.session;

import com.calreren.sdk.infra.ActionQueue;
import com.calreren.sdk.infra.JGOLogger;
import com.calreren.sdk.infra.SceneRoot;
import com.calreren.sdk.network.JGOSceneDownloader;
import com.calreren.sdk.persistent.SceneRepository;
import com.calreren.sdk.network.StartupLauncher;
import com.calreren.sdk.ui.tasks.TaskExecutor;

import core.SdkContext;

import java.util.LinkedHashMap;

public final class SessionHolder {
   public SessionHolder(
      TaskExecutor taskExecutor,
      SceneRoot sceneRoot,
      JGOSceneDownloader sceneDownloader,
      SceneRepository sceneRepository,
      ActionQueue actionQueue,
      JGOLogger errorLogger,
      SdkContext sdkContext,
      // Lazy: the launcher needs the deep-link manager, whose inspector needs the extensions, whose
      // context holds this preview holder.
      kotlin.Lazy<StartupLauncher> startupLauncher
   ) {
      // Because enabled is final and assigned only here, it stays false for every instance's
      // lifetime.
      this.enabled = false;
      new LinkedHashMap();
   }

   public final boolean enabled;
   /**
    * One static companion instance shared by all SessionHolder objects.
    */
   public static final SessionHolderCompanion Companion = new SessionHolderCompanion();
}
