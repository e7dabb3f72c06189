/*
 * Defines the contract for a voice recorder that publishes its progress as a StateFlow of
 * RecorderState and reports problems on a separate StateFlow of RecorderError. RecorderState has
 * three forms: one shared IdleState, and RecordingState and PausedState value objects that carry
 * speaker routing, encoder choice, elapsed time and output file. The helpers isActive, isPaused
 * and hasRecordingFile answer common questions without casting. The suspending start and stop take
 * a Continuation, and RecorderDefaults supplies the default toSpeaker value when stop is called
 * without it.
 */
package app.recorder;

import android.app.Activity;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

import kotlinx.coroutines.flow.StateFlow;

import app.encoding.EncoderType;

public interface VoiceRecorder {
    /**
     * Kinds of problem delivered on the getErrors flow, kept apart from the state flow.
     */
    enum RecorderError {
        ERROR_OUT_OF_SPACE,
        ERROR_COULD_NOT_INITIALIZE_TRACK,
        WARNING_COULD_NOT_INITIALIZE_TRACK,
        ERROR_RECORDING_TOO_SHORT,
        TRIAL_TIME_LIMIT_EXPIRED,
    }

    /**
     * Recorder state class
     */
    abstract class RecorderState {
        /**
         * Setting recordingTimeMs to -1 and leaving the file unset means IdleState, which
         * overrides neither getter, reports -1 and a null file.
         */
        private RecorderState() {
            recordingTimeMs = -1L;
        }

        /**
         * The marker argument is ignored; subclasses pass null here to reach the private
         * constructor.
         */
        public RecorderState(DefaultConstructorMarker marker) {
            this();
        }

        public static final class IdleState extends RecorderState {
            /**
             * The constructor is private, so this is the only IdleState, and identity comparison
             * is enough to recognise it.
             */
            public static final IdleState INSTANCE = new IdleState();

            private IdleState() {
                super(null);
            }
        }

        /**
         * RecordingState is an immutable value object; changing any field means building a new
         * one, for example through copy.
         */
        public static final class RecordingState extends RecorderState {
            /**
             * These fields shadow the base class fields, and the overridden getters below return
             * these instead.
             */
            private final boolean toSpeaker;
            private final EncoderType encoderSelection;
            private final long recordingTimeMs;
            private final File recordingFile;

            public RecordingState(boolean toSpeaker, EncoderType encoderSelection, long recordingTimeMs, File recordingFile) {
                super(null);
                this.toSpeaker = toSpeaker;
                this.encoderSelection = encoderSelection;
                this.recordingTimeMs = recordingTimeMs;
                this.recordingFile = recordingFile;
            }

            // Applies the defaults for every argument whose bit is set in the mask
            public static RecordingState copy$default(RecordingState state, boolean toSpeaker, EncoderType encoderSelection,
                    long recordingTimeMs, File recordingFile, int mask, Object handler) {
                // Each set mask bit keeps the value from state rather than the argument; for
                // example, mask 5 (bits 1 and 4) keeps state's toSpeaker and recordingTimeMs and
                // takes the passed encoderSelection and recordingFile.
                return state.copy((mask & 1) != 0 ? state.toSpeaker : toSpeaker,
                        (mask & 2) != 0 ? state.encoderSelection : encoderSelection,
                        (mask & 4) != 0 ? state.getRecordingTimeMs() : recordingTimeMs,
                        (mask & 8) != 0 ? state.getRecordingFile() : recordingFile);
            }

            @Override
            public File getRecordingFile() {
                return recordingFile;
            }

            @Override
            public long getRecordingTimeMs() {
                return recordingTimeMs;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof RecordingState)) {
                    return false;
                }
                RecordingState other = (RecordingState) o;
                if (toSpeaker != other.toSpeaker) {
                    return false;
                }
                if (encoderSelection != other.encoderSelection) {
                    return false;
                }
                if (getRecordingTimeMs() != other.getRecordingTimeMs()) {
                    return false;
                }
                // Intrinsics.areEqual treats two null files as equal, so the file may be null
                // without breaking equals.
                if (!Intrinsics.areEqual(getRecordingFile(), other.getRecordingFile())) {
                    return false;
                }
                return true;
            }

            public final RecordingState copy(boolean toSpeaker, EncoderType encoderSelection, long recordingTimeMs, File recordingFile) {
                return new RecordingState(toSpeaker, encoderSelection, recordingTimeMs, recordingFile);
            }

            @Override
            public int hashCode() {
                int toSpeakerHash = toSpeaker ? 1 : 0;
                // Combines the four fields with multiplier 31: toSpeaker counts as 1 or 0, and a
                // null file adds 0, so equal states hash alike as equals requires.
                return (((toSpeakerHash != 0 ? 1 : toSpeakerHash) * 31 + encoderSelection.hashCode()) * 31
                        + Long.hashCode(getRecordingTimeMs())) * 31
                        + (getRecordingFile() == null ? 0 : getRecordingFile().hashCode());
            }

            @Override
            public String toString() {
                return "Recording(toSpeaker=" + toSpeaker + ", encoderSelection=" + encoderSelection + ", recordingTimeMs="
                        + getRecordingTimeMs() + ", recordingFile=" + getRecordingFile() + ")";
            }
        }

        /**
         * Holds the same four values as RecordingState, but its equals checks instanceof
         * PausedState, so a paused and a recording state with identical values are never equal.
         */
        public static final class PausedState extends RecorderState {
            private final boolean toSpeaker;
            private final EncoderType encoderSelection;
            private final long recordingTimeMs;
            private final File recordingFile;

            public PausedState(boolean toSpeaker, EncoderType encoderSelection, long recordingTimeMs, File recordingFile) {
                super(null);
                this.toSpeaker = toSpeaker;
                this.encoderSelection = encoderSelection;
                this.recordingTimeMs = recordingTimeMs;
                this.recordingFile = recordingFile;
            }

            @Override
            public File getRecordingFile() {
                return recordingFile;
            }

            @Override
            public long getRecordingTimeMs() {
                return recordingTimeMs;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof PausedState)) {
                    return false;
                }
                PausedState other = (PausedState) o;
                if (toSpeaker != other.toSpeaker) {
                    return false;
                }
                if (encoderSelection != other.encoderSelection) {
                    return false;
                }
                if (getRecordingTimeMs() != other.getRecordingTimeMs()) {
                    return false;
                }
                if (!Intrinsics.areEqual(getRecordingFile(), other.getRecordingFile())) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                int toSpeakerHash = toSpeaker ? 1 : 0;
                return (((toSpeakerHash != 0 ? 1 : toSpeakerHash) * 31 + encoderSelection.hashCode()) * 31
                        + Long.hashCode(getRecordingTimeMs())) * 31
                        + (getRecordingFile() == null ? 0 : getRecordingFile().hashCode());
            }

            @Override
            public String toString() {
                return "Paused(toSpeaker=" + toSpeaker + ", encoderSelection=" + encoderSelection + ", recordingTimeMs="
                        + getRecordingTimeMs() + ", recordingFile=" + getRecordingFile() + ")";
            }
        }

        public final boolean isPaused() {
            return this instanceof PausedState;
        }

        /**
         * True for both RecordingState and PausedState, and false only for IdleState.
         */
        public final boolean isActive() {
            return this instanceof RecordingState || this instanceof PausedState;
        }

        /**
         * These base fields are read only by the base getters, which both subclasses override;
         * nothing here assigns recordingFile, so it stays null.
         */
        private File recordingFile;
        private final long recordingTimeMs;

        public File getRecordingFile() {
            return recordingFile;
        }

        public long getRecordingTimeMs() {
            return recordingTimeMs;
        }

        /**
         * Goes through the overridable getter, so it reflects a subclass's file; for IdleState it
         * is always false.
         */
        public final boolean hasRecordingFile() {
            return getRecordingFile() != null;
        }
    }

    final class RecorderDefaults {
        /**
         * Mask bit 1 means toSpeaker was omitted, so stop receives false; for example, mask 1 with
         * toSpeaker true still calls stop(false, continuation).
         */
        public static Object stopRecording(
                VoiceRecorder receiver,
                boolean toSpeaker,
                Continuation<? super Unit> continuation,
                int mask,
                Object handler
        ) {
            // Any non-null handler is rejected with UnsupportedOperationException before stop is
            // reached.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: stopRecording");
            }
            return receiver.stop((mask & 1) != 0 ? false : toSpeaker, continuation);
        }
    }



    /**
     * Current recorder state, which callers can read at any time or collect for changes.
     */
    StateFlow<RecorderState> getState();

    StateFlow<RecorderError> getErrors();

    void release();

    /** Asks the recording to end and returns at once. */
    void stop();

    /** Ends the recording and returns once its files and resources are released. */
    Object stop(boolean toSpeaker, Continuation<? super Unit> continuation);

    /** Starts a recording in the given scope; an expired trial cuts it at once. Returns its file, if any. */
    Object start(Activity currentActivity, CoroutineScope scope, boolean recordingBehavior, Continuation<? super File> continuation);

    /**
     * pause and resume are the plain counterparts that move the recording between the recording
     * and paused states.
     */
    void pause();

    void resume();
}
