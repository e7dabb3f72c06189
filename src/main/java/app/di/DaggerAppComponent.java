/*
 * Builds the app's object graph as a tree of components: a root created from the application
 * context, retained components under the root, activity and fragment components under those, and
 * view-model and service components. Each builder passes references to its parent components
 * downward, so child components reach shared objects through their singletonComponent field. Root
 * bindings are created on first use by an id-switched provider and then cached. Helpers such as
 * AudioSettingsManager, BluetoothScoManager and InAppNotifications are built anew on every
 * request. View models are built on each request and looked up by class-name key.
 */
package app.di;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import android.media.AudioManager;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import audio.AudioSettingsManager;
import audio.RecordingSettingsManager;
import bluetooth.BluetoothScoManager;
import device.DeviceHelper;
import dialogkeys.DelaySetterDFViewModelKey;
import dialogkeys.DeleteFileDFViewModelKey;
import dialogkeys.FilePlayerDFViewModelKey;
import dialogkeys.FileSelectedDFViewModelKey;
import app.dialogs.AudioSettingsDialog;
import app.dialogs.DelaySetterDialog;
import app.dialogs.EvaluationExpiredDialog;
import app.dialogs.FieldInjector;
import app.dialogs.FileDeleteDialog;
import dialogs.FileDeleteDialogMembers;
import app.dialogs.RateAppDialog;
import eu.eltator.playbackmic.MyApplication;
import eu.eltator.playbackmic.service.RecorderService;
import eu.eltator.playbackmic.service.RecorderServiceMembers;
import eu.eltator.playbackmic.ui.MainActivity;
import eu.eltator.playbackmic.vm.MainViewModel;
import eu.eltator.playbackmic.vm.dialogs.DelaySetterDFViewModel;
import eu.eltator.playbackmic.vm.dialogs.DeleteFileDFViewModel;
import eu.eltator.playbackmic.vm.dialogs.FilePlayerDFViewModel;
import eu.eltator.playbackmic.vm.dialogs.FileSelectedDFViewModel;
import eu.eltator.playbackmic.vm.fragments.AudioSettingsViewModel;
import eu.eltator.playbackmic.vm.fragments.RecorderViewModel;
import eu.eltator.playbackmic.vm.fragments.RecordingsViewModel;
import files.AudioFilesManager;
import files.RecordingFileHelper;
import files.RecordingFilesStateHelper;
import fragmentkeys.AudioSettingsViewModelKey;
import fragmentkeys.RecorderViewModelKey;
import fragmentkeys.RecordingsViewModelKey;
import mainkeys.MainViewModelKey;
import modules.AudioModule;
import modules.CaptureOptionsModule;
import modules.DispatcherModule;
import modules.NotificationModule;
import modules.MainScopeModule;
import modules.RecordingFormatModule;
import modules.SessionOptionsModule;
import navigation.NavigationManager;
import notifications.InAppNotifications;
import audio.options.CaptureOptions;
import audio.options.RecordingFormat;
import audio.options.SessionOptions;
import app.ui.dialogs.CorruptedFileDialog;
import app.ui.dialogs.FilePlayerDialog;
import app.ui.dialogs.FilePlayerDialogMembers;
import app.audio.AudioPrefRepo;
import app.audio.RecordingPrefRepo;
import app.audio.UsagePrefRepo;
import purchase.PurchaseManager;
import purchase.PurchaseManagerImpl;
import ui.recorder.RecorderFragment;
import ui.recorder.RecorderFieldSetter;
import recordings.dialogs.InAppNotificationsInjector;
import recordings.dialogs.RecordingOptionsDialog;
import state.AppStateChecker;
import app.recorder.VoiceRecorderImpl;

import java.util.Map;
import java.util.Set;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import androidx.datastore.core.DataStore;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Holds only the static builder; every component type is nested inside this class.
 */
public final class DaggerAppComponent {
  /**
   * Returns a fresh builder, and the context module must be set on it before build() is called.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Required input; build() fails if this was never set.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // checkNotNull throws NullPointerException at once, so a null module fails here rather than
      // later at build().
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Each call returns a new root with its own caches, so calling it twice produces two separate
     * sets of singletons.
     */
    public BaseSingleton build() {
      // Throws IllegalStateException naming ApplicationContextModule if
      // applicationContextModule(...) was never called.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonComponentImpl(applicationContextModule);
    }
  }

  /**
   * Holds the process-wide bindings. Fields wrapped by DoubleCheck.provider create their value once on first
   * get and return that same value afterwards.
   */
  private static final class SingletonComponentImpl extends BaseSingleton {
    /**
     * Source of the application Context for every context-bound object built by this root and by
     * its child components.
     */
    private final ApplicationContextModule contextModule;

    /**
     * Self reference handed to each SwitchingProvider and child builder, so they can read this
     * root's provider fields.
     */
    private final SingletonComponentImpl singletonComponent = this;

    /**
     * The three DataStore providers are cached, so every repository reading the same options
     * shares one store instance.
     */
    private Provider<DataStore<CaptureOptions>> captureOptionsStore;

    private Provider<DataStore<RecordingFormat>> recordingFormatStore;

    private Provider<AudioFilesManager> audioFilesManager;

    private Provider<RecordingFilesStateHelper> recordingFilesStateHelper;

    private Provider<UsagePrefRepo> usagePrefRepo;

    private Provider<DeviceHelper> deviceHelper;

    private Provider<RecordingPrefRepo> recordingPrefRepo;

    /**
     * Cached, so the service, RecordingFileHelper, each RecordingSettingsManager and
     * RecorderViewModel all receive this one recorder.
     */
    private Provider<VoiceRecorderImpl> voiceRecorder;

    private Provider<DataStore<SessionOptions>> sessionOptionsStore;

    /**
     * Not cached: each get() on this field builds a new PurchaseManagerImpl.
     */
    private Provider<PurchaseManagerImpl> purchaseManagerImpl;

    /**
     * Cached wrapper over purchaseManagerImpl, so the service and RecorderViewModel share one
     * PurchaseManager.
     */
    private Provider<PurchaseManager> purchaseManager;

    private Provider<RecordingFileHelper> recordingFileHelper;

    private SingletonComponentImpl(ApplicationContextModule contextModuleParam) {

      this.contextModule = contextModuleParam;
      // initialize() only wires up the providers; no binding object exists until its first get().
      initialize(contextModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule contextModuleParam) {
      // Assignment order does not decide creation order. Each SwitchingProvider reads its
      // dependencies through singletonComponent fields only when get() runs, so all fields just
      // need to be assigned before the first get(). An id is not a position in this list: for
      // example, id 3 is the format store and id 2 is its repository.
      this.deviceHelper = DoubleCheck.provider(new SwitchingProvider<DeviceHelper>(singletonComponent, 0));
      this.captureOptionsStore = DoubleCheck.provider(new SwitchingProvider<DataStore<CaptureOptions>>(singletonComponent, 1));
      this.recordingFormatStore = DoubleCheck.provider(new SwitchingProvider<DataStore<RecordingFormat>>(singletonComponent, 3));
      this.recordingPrefRepo = DoubleCheck.provider(new SwitchingProvider<RecordingPrefRepo>(singletonComponent, 2));
      this.audioFilesManager = DoubleCheck.provider(new SwitchingProvider<AudioFilesManager>(singletonComponent, 6));
      this.recordingFilesStateHelper = DoubleCheck.provider(new SwitchingProvider<RecordingFilesStateHelper>(singletonComponent, 7));
      this.sessionOptionsStore = DoubleCheck.provider(new SwitchingProvider<DataStore<SessionOptions>>(singletonComponent, 9));
      this.usagePrefRepo = DoubleCheck.provider(new SwitchingProvider<UsagePrefRepo>(singletonComponent, 8));
      // On the first get(), this builds the file manager, state helper, format repository, usage
      // repository and device helper, each through its own cached provider, before building the
      // recorder.
      this.voiceRecorder = DoubleCheck.provider(new SwitchingProvider<VoiceRecorderImpl>(singletonComponent, 5));
      this.recordingFileHelper = DoubleCheck.provider(new SwitchingProvider<RecordingFileHelper>(singletonComponent, 4));
      // The raw cast lets the PurchaseManagerImpl provider stand as a PurchaseManager provider,
      // and DoubleCheck then caches it.
      this.purchaseManagerImpl = new SwitchingProvider<PurchaseManagerImpl>(singletonComponent, 10);
      this.purchaseManager = DoubleCheck.provider((Provider) purchaseManagerImpl);
    }

    private NotificationManager provideNotificationManager() {
      // Each call goes through the module again; nothing in this component caches the result.
      return NotificationModule.provideNotificationManager(ApplicationContextModule_ProvideContextFactory.provideContext(contextModule));
    }

    private AudioManager provideAudioManager() {
      // Not cached here. Building VoiceRecorderImpl calls this four times: twice inside
      // audioSettingsManager(), once through its own bluetoothScoManager() call, and once
      // directly.
      return AudioModule.provideAudioManager(ApplicationContextModule_ProvideContextFactory.provideContext(contextModule));
    }

    private AudioPrefRepo audioPrefRepo() {
      // Not scoped: each call returns a new repository, but all of them wrap the same cached
      // capture-options store.
      return new AudioPrefRepo(captureOptionsStore.get());
    }

    private AudioSettingsManager audioSettingsManager() {
      // Each call also builds its own BluetoothScoManager. As a result, the settings manager
      // handed to VoiceRecorderImpl and the BluetoothScoManager passed beside it are different
      // objects.
      return new AudioSettingsManager(ApplicationContextModule_ProvideContextFactory.provideContext(contextModule), bluetoothScoManager(), provideAudioManager(), audioPrefRepo(), deviceHelper.get());
    }

    private BluetoothScoManager bluetoothScoManager() {
      return new BluetoothScoManager(ApplicationContextModule_ProvideContextFactory.provideContext(contextModule), provideAudioManager());
    }

    private InAppNotifications inAppNotifications() {
      // Each call returns a new instance, so PurchaseManagerImpl and the recorder service each get
      // their own.
      return new InAppNotifications(ApplicationContextModule_ProvideContextFactory.provideContext(contextModule));
    }

    /**
     * Sets no members, so the call from BaseApplication.inject() mainly serves to make the root
     * component exist.
     */
    @Override
    public void inject(MyApplication myApplication) {
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Returns a new builder on each request; the Service must be set on it before build().
      return new ServiceComponentBuilder(singletonComponent);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Empty set, so no binding contributes a value for the fragment-context flag.
      return ImmutableSet.of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Returns a new builder on each call; every retained component it builds shares this root's
      // cached objects.
      return new ActivityRetainedComponentBuilder(singletonComponent);
    }

    // Creates the singleton-scoped binding selected by id.
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonComponentImpl singletonComponent;

      /**
       * Chooses the case in get(). It must match the field's type as wired in initialize(), or the
       * unchecked cast fails later with ClassCastException at the caller.
       */
      private final int id;

      SwitchingProvider(SingletonComponentImpl singletonComponent, int id) {
        this.singletonComponent = singletonComponent;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Every call builds a new object; caching comes only from the DoubleCheck wrapper around
        // each provider. Dependencies are read through cached providers, so on a first get() of id
        // 4, id 5 is resolved first, which itself pulls in ids 6, 7, 2, 8 and 0. After that, ids 7
        // and 6 return their cached values.
        switch (id) {
          case 0:
          return (T) new DeviceHelper();

          case 1:
          // The main scope is requested from the module anew for each store that is built.
          return (T) CaptureOptionsModule.provideCaptureOptionsStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.contextModule), MainScopeModule.provideMainScope());

          case 2:
          // Reads the format store through its cached provider, so this repository and any other
          // reader share one store.
          return (T) new RecordingPrefRepo(singletonComponent.recordingFormatStore.get());

          case 3:
          return (T) RecordingFormatModule.provideRecordingFormatStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.contextModule), MainScopeModule.provideMainScope());

          case 4:
          return (T) new RecordingFileHelper(singletonComponent.voiceRecorder.get(), singletonComponent.recordingFilesStateHelper.get(), singletonComponent.audioFilesManager.get());

          case 5:
          // The only case that receives the recording dispatcher. The settings, Bluetooth and
          // audio managers passed here are new instances that no other object in the graph holds.
          return (T) new VoiceRecorderImpl(DispatcherModule.provideRecordingDispatcher(), singletonComponent.audioFilesManager.get(), singletonComponent.audioSettingsManager(), singletonComponent.recordingFilesStateHelper.get(), singletonComponent.bluetoothScoManager(), singletonComponent.provideAudioManager(), singletonComponent.recordingPrefRepo.get(), singletonComponent.usagePrefRepo.get(), singletonComponent.deviceHelper.get());

          case 6:
          return (T) new AudioFilesManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.contextModule));

          case 7:
          // Has no dependencies, yet it is cached, so the recorder, the file helper, the view
          // models and the service all share one state helper.
          return (T) new RecordingFilesStateHelper();

          case 8:
          return (T) new UsagePrefRepo(singletonComponent.sessionOptionsStore.get());

          case 9:
          return (T) SessionOptionsModule.provideSessionOptionsStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.contextModule), MainScopeModule.provideMainScope());

          case 10:
          // The InAppNotifications passed here is a new instance, while usagePrefRepo is the
          // shared cached one.
          return (T) new PurchaseManagerImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.contextModule), MainScopeModule.provideMainScope(), singletonComponent.inAppNotifications(), singletonComponent.usagePrefRepo.get());

          // Reached only if initialize() wires an id outside the range 0 to 10.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Needs no inputs; each build() creates a new retained component under the same root.
   */
  private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    private final SingletonComponentImpl singletonComponent;

    private ActivityRetainedComponentBuilder(SingletonComponentImpl singletonComponent) {
      this.singletonComponent = singletonComponent;
    }

    @Override
    public BaseActivityRetained build() {
      // Each retained component gets its own cached lifecycle object, created on the first call to
      // getActivityRetainedLifecycle().
      return new ActivityRetainedComponentImpl(singletonComponent);
    }
  }

  /**
   * Lives across configuration changes. Its only binding is the lifecycle object returned by getActivityRetainedLifecycle().
   */
  private static final class ActivityRetainedComponentImpl extends BaseActivityRetained {
    /**
     * Root reference handed on to every activity builder created here.
     */
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponent) {
      this.singletonComponent = singletonComponent;
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Cached, so every caller of getActivityRetainedLifecycle() within this retained component gets the same object.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonComponent, activityRetainedComponent, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Returns a new builder on each call; an Activity must be set on it before build().
      return new ActivityComponentBuilder(singletonComponent, activityRetainedComponent);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonComponentImpl singletonComponent;

      private final ActivityRetainedComponentImpl activityRetainedComponent;

      private final int id;

      SwitchingProvider(SingletonComponentImpl singletonComponent,
          ActivityRetainedComponentImpl activityRetainedComponent, int id) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0:
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Only id 0 is wired, so any other id throws AssertionError.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Collects the required Activity; the root and retained components come from the component that
   * created this builder.
   */
  private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private Activity activity;

    private ActivityComponentBuilder(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      // A null activity throws at once instead of at build().
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public BaseActivity build() {
      // Throws IllegalStateException if activity(...) was never called.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(singletonComponent, activityRetainedComponent, activity);
    }
  }

  /**
   * Per-activity component that hands out fragment builders and the view-model factory and holds
   * no bindings of its own.
   */
  private static final class ActivityComponentImpl extends BaseActivity {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent = this;

    private ActivityComponentImpl(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent, Activity activityParam) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;

    }

    /**
     * Sets no members on MainActivity.
     */
    @Override
    public void inject(MainActivity mainActivity) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds a new factory on each call, pairing the key set with a new
      // ViewModelComponentBuilder. That builder is bound to the root and retained components, not
      // to this activity component.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilder(singletonComponent, activityRetainedComponent));
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Each fragment builder carries all three parent components, so fragment injection can reach
      // both the root and the activity component.
      return new FragmentComponentBuilder(singletonComponent, activityRetainedComponent, activityComponent);
    }

    /**
     * Must list the same eight view models as the map in ViewModelComponentImpl.getHiltViewModelMap(). A key without
     * a provider entry, or a provider entry without a key, breaks lookup for that view model.
     */
    public Set<String> getViewModelKeys() {
      return ImmutableSet.of(AudioSettingsViewModelKey.key(), DelaySetterDFViewModelKey.key(), DeleteFileDFViewModelKey.key(), FilePlayerDFViewModelKey.key(), FileSelectedDFViewModelKey.key(), MainViewModelKey.key(), RecorderViewModelKey.key(), RecordingsViewModelKey.key());
    }
  }

  private static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    private Fragment fragment;

    private FragmentComponentBuilder(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
      // A null fragment throws at once instead of at build().
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public BaseFragment build() {
      // Throws IllegalStateException if fragment(...) was never called.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(singletonComponent, activityRetainedComponent, activityComponent, fragment);
    }
  }

  /**
   * Per-fragment component that sets fields on dialogs and on the recorder fragment. Each
   * injection gets fresh helper objects, while DeviceHelper is the root's cached instance.
   */
  private static final class FragmentComponentImpl extends BaseFragment {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    private final FragmentComponentImpl fragmentComponent = this;

    private FragmentComponentImpl(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent, Fragment fragmentParam) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;

    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity component, so fragments use the same eight view-model keys,
      // although a new factory is built on every call.
      return activityComponent.getHiltInternalFactoryFactory();
    }

    /**
     * This dialog, like the next three, has no members set by this component.
     */
    @Override
    public void inject(CorruptedFileDialog corruptedFileDialog) {
    }

    @Override
    public void inject(EvaluationExpiredDialog evaluationExpiredDialog) {
    }

    @Override
    public void inject(DelaySetterDialog delaySetterDialog) {
    }

    @Override
    public void inject(RateAppDialog rateAppDialog) {
    }

    private AudioSettingsDialog injectAudioSettingsDialog(AudioSettingsDialog instance) {
      // The root's cached DeviceHelper: the same object that VoiceRecorderImpl and every
      // AudioSettingsManager receive.
      FieldInjector.setDeviceHelper(instance, singletonComponent.deviceHelper.get());
      return instance;
    }

    @Override
    public void inject(AudioSettingsDialog audioSettingsDialog) {
      injectAudioSettingsDialog(audioSettingsDialog);
    }

    private InAppNotifications inAppNotifications() {
      // Same construction as the root's helper: a new object per call, so each injected dialog or
      // fragment holds its own instance.
      return new InAppNotifications(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.contextModule));
    }

    private FileDeleteDialog injectFileDeleteDialog(FileDeleteDialog instance) {
      // Only InAppNotifications is set; no other field of the dialog is touched here.
      FileDeleteDialogMembers.injectInAppNotifications(instance, inAppNotifications());
      return instance;
    }

    @Override
    public void inject(FileDeleteDialog fileDeleteDialog) {
      injectFileDeleteDialog(fileDeleteDialog);
    }

    private FilePlayerDialog injectFilePlayerDialog(FilePlayerDialog instance) {
      FilePlayerDialogMembers.injectInAppNotifications(instance, inAppNotifications());
      return instance;
    }

    @Override
    public void inject(FilePlayerDialog filePlayerDialog) {
      injectFilePlayerDialog(filePlayerDialog);
    }

    private RecordingOptionsDialog injectRecordingOptionsDialog(RecordingOptionsDialog instance) {
      // Set through a static setter, like the other members here; the dialog gets its own new
      // InAppNotifications.
      InAppNotificationsInjector.setInAppNotifications(instance, inAppNotifications());
      return instance;
    }

    @Override
    public void injectFragment(RecordingOptionsDialog recordingOptionsDialog) {
      injectRecordingOptionsDialog(recordingOptionsDialog);
    }

    private RecorderFragment injectRecorderFragment(RecorderFragment instance) {
      // The AudioManager is requested from the module on each injection, and InAppNotifications is
      // a new instance as well.
      RecorderFieldSetter.injectAudioManager(instance, singletonComponent.provideAudioManager());
      RecorderFieldSetter.injectInAppNotifications(instance, inAppNotifications());
      return instance;
    }

    @Override
    public void injectRecorder(RecorderFragment recorderFragment) {
      injectRecorderFragment(recorderFragment);
    }
  }

  /**
   * Both a SavedStateHandle and a ViewModelLifecycle must be set before build().
   */
  private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelComponentBuilder(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
      // A null value throws NullPointerException at once.
      this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public BaseViewModel build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      // Either missing input throws IllegalStateException naming its type.
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelComponentImpl(singletonComponent, activityRetainedComponent, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * One component per view-model creation. Its providers are not cached, so every get() builds a
   * new view model.
   */
  private static final class ViewModelComponentImpl extends BaseViewModel {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ViewModelComponentImpl viewModelComponent = this;

    private Provider<AudioSettingsViewModel> audioSettingsViewModelProvider;

    private Provider<DelaySetterDFViewModel> delaySetterDFViewModelProvider;

    private Provider<DeleteFileDFViewModel> deleteFileDFViewModelProvider;

    private Provider<FilePlayerDFViewModel> filePlayerDFViewModelProvider;

    private Provider<FileSelectedDFViewModel> fileSelectedDFViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<RecorderViewModel> recorderViewModelProvider;

    private Provider<RecordingsViewModel> recordingsViewModelProvider;

    private ViewModelComponentImpl(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;

      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // The id on each line must match its case in the switch below and the key in the map
      // returned by getHiltViewModelMap().
      this.audioSettingsViewModelProvider = new SwitchingProvider<AudioSettingsViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 0);
      this.delaySetterDFViewModelProvider = new SwitchingProvider<DelaySetterDFViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 1);
      this.deleteFileDFViewModelProvider = new SwitchingProvider<DeleteFileDFViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 2);
      this.filePlayerDFViewModelProvider = new SwitchingProvider<FilePlayerDFViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 3);
      this.fileSelectedDFViewModelProvider = new SwitchingProvider<FileSelectedDFViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 4);
      this.mainViewModelProvider = new SwitchingProvider<MainViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 5);
      this.recorderViewModelProvider = new SwitchingProvider<RecorderViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 6);
      this.recordingsViewModelProvider = new SwitchingProvider<RecordingsViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 7);
    }

    private AudioPrefRepo audioPrefRepo() {
      // Not scoped: a new repository per call around the root's cached capture-options store.
      return new AudioPrefRepo(singletonComponent.captureOptionsStore.get());
    }

    private AudioSettingsManager audioSettingsManager() {
      // Builds a new BluetoothScoManager inside. MainViewModel therefore gets two different
      // Bluetooth managers: the one passed directly and the one inside its settings manager.
      return new AudioSettingsManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.contextModule), bluetoothScoManager(), singletonComponent.provideAudioManager(), audioPrefRepo(), singletonComponent.deviceHelper.get());
    }

    private BluetoothScoManager bluetoothScoManager() {
      return new BluetoothScoManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.contextModule), singletonComponent.provideAudioManager());
    }

    private AppStateChecker appStateChecker() {
      // Each call returns a new checker bound to the application context.
      return new AppStateChecker(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.contextModule));
    }

    private RecordingSettingsManager recordingSettingsManager() {
      // Combines the root's shared recorder and format repository with a new AppStateChecker.
      return new RecordingSettingsManager(singletonComponent.voiceRecorder.get(), appStateChecker(), singletonComponent.recordingPrefRepo.get());
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // builderWithExpectedSize(8) only sets the initial size. build() throws
      // IllegalArgumentException if two put calls use the same key. The map is rebuilt on each
      // call, but its values are this component's provider fields.
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(8).put("eu.eltator.playbackmic.vm.fragments.AudioSettingsViewModel", ((Provider) audioSettingsViewModelProvider))
          .put("eu.eltator.playbackmic.vm.dialogs.DelaySetterDFViewModel", ((Provider) delaySetterDFViewModelProvider))
          .put("eu.eltator.playbackmic.vm.dialogs.DeleteFileDFViewModel", ((Provider) deleteFileDFViewModelProvider))
          .put("eu.eltator.playbackmic.vm.dialogs.FilePlayerDFViewModel", ((Provider) filePlayerDFViewModelProvider))
          .put("eu.eltator.playbackmic.vm.dialogs.FileSelectedDFViewModel", ((Provider) fileSelectedDFViewModelProvider))
          .put("eu.eltator.playbackmic.vm.MainViewModel", ((Provider) mainViewModelProvider))
          .put("eu.eltator.playbackmic.vm.fragments.RecorderViewModel", ((Provider) recorderViewModelProvider))
          .put("eu.eltator.playbackmic.vm.fragments.RecordingsViewModel", ((Provider) recordingsViewModelProvider)).build();
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonComponentImpl singletonComponent;

      private final ActivityRetainedComponentImpl activityRetainedComponent;

      private final ViewModelComponentImpl viewModelComponent;

      private final int id;

      SwitchingProvider(SingletonComponentImpl singletonComponent,
          ActivityRetainedComponentImpl activityRetainedComponent,
          ViewModelComponentImpl viewModelComponent, int id) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.viewModelComponent = viewModelComponent;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Singleton dependencies come from the root's caches. Helpers taken from
        // viewModelComponent are new on each get().
        switch (id) {
          case 0:
          return (T) new AudioSettingsViewModel(viewModelComponent.audioSettingsManager());

          case 1:
          // Shares the root's cached format repository with the recorder and the settings
          // managers.
          return (T) new DelaySetterDFViewModel(singletonComponent.recordingPrefRepo.get());

          case 2:
          return (T) new DeleteFileDFViewModel(singletonComponent.recordingFileHelper.get());

          case 3:
          return (T) new FilePlayerDFViewModel(viewModelComponent.bluetoothScoManager());

          case 4:
          return (T) new FileSelectedDFViewModel(singletonComponent.recordingFileHelper.get());

          case 5:
          // NavigationManager is constructed directly, so each MainViewModel has its own.
          return (T) new MainViewModel(viewModelComponent.bluetoothScoManager(), viewModelComponent.audioSettingsManager(), new NavigationManager());

          case 6:
          // Takes nine arguments. The two settings managers are new, and the main scope comes from
          // the module. The other six are root singletons, including the same voiceRecorder that
          // recordingSettingsManager() wraps.
          return (T) new RecorderViewModel(MainScopeModule.provideMainScope(), singletonComponent.recordingFilesStateHelper.get(), viewModelComponent.recordingSettingsManager(), singletonComponent.recordingFileHelper.get(), viewModelComponent.audioSettingsManager(), singletonComponent.purchaseManager.get(), singletonComponent.audioFilesManager.get(), singletonComponent.voiceRecorder.get(), singletonComponent.usagePrefRepo.get());

          case 7:
          return (T) new RecordingsViewModel(singletonComponent.recordingFileHelper.get());

          // Reached only for an id outside the range 0 to 7.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * A Service must be set first; build() throws IllegalStateException if it is missing.
   */
  private static final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    private final SingletonComponentImpl singletonComponent;

    private Service service;

    private ServiceComponentBuilder(SingletonComponentImpl singletonComponent) {
      this.singletonComponent = singletonComponent;
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public BaseService build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      // Every service injection builds its own component under the shared root.
      return new ServiceComponentImpl(singletonComponent, service);
    }
  }

  /**
   * Per-service component whose only job is to set the recorder service's fields.
   */
  private static final class ServiceComponentImpl extends BaseService {
    private final SingletonComponentImpl singletonComponent;

    private final ServiceComponentImpl serviceComponent = this;

    private ServiceComponentImpl(SingletonComponentImpl singletonComponent, Service serviceParam) {
      this.singletonComponent = singletonComponent;

    }

    private RecordingSettingsManager recordingSettingsManager() {
      // Built new on each call around the root's cached recorder and format repository.
      return new RecordingSettingsManager(singletonComponent.voiceRecorder.get(), appStateChecker(), singletonComponent.recordingPrefRepo.get());
    }

    private AppStateChecker appStateChecker() {
      return new AppStateChecker(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.contextModule));
    }

    private RecorderService injectRecorderService(RecorderService instance) {
      // Sets eight members. The purchase manager, recorder and usage repository are the root's
      // shared instances, so the service and RecorderViewModel operate on the same recorder. The
      // other five are built by new calls. For example, recordingSettingsManager() makes its own
      // AppStateChecker, so the checker set through injectAppStateChecker is a second instance.
      RecorderServiceMembers.injectPurchaseManager(instance, singletonComponent.purchaseManager.get());
      RecorderServiceMembers.injectVoiceRecorder(instance, singletonComponent.voiceRecorder.get());
      RecorderServiceMembers.injectRecordingSettingsManager(instance, recordingSettingsManager());
      RecorderServiceMembers.injectAppStateChecker(instance, appStateChecker());
      RecorderServiceMembers.injectUsagePrefRepo(instance, singletonComponent.usagePrefRepo.get());
      RecorderServiceMembers.injectAudioManager(instance, singletonComponent.provideAudioManager());
      RecorderServiceMembers.injectNotificationManager(instance, singletonComponent.provideNotificationManager());
      RecorderServiceMembers.injectInAppNotifications(instance, singletonComponent.inAppNotifications());
      return instance;
    }

    @Override
    public void inject(RecorderService recorderService) {
      // The only member-injection entry point for the service; it applies every setter in
      // injectRecorderService.
      injectRecorderService(recorderService);
    }
  }
}
