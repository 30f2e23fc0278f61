/*
 * Turns native media player status codes into Throwable objects that callers can pass around or
 * throw. success() and the other factories pick a success subtype from the active backend that
 * MediaPlayerNativeCommon reports, and failure() picks an error subtype from the code and a vendor
 * flag. Every error type derives from CodecError, whose message carries a backend tag and a
 * numeric code, so audio and video errors with the same code differ only by class. The backend
 * checks are read again on each call, so results follow whatever MediaPlayerNativeCommon reports
 * at that moment.
 */
package com.velsarix;

public class MediaPlayerNativeException {

	/* Media codec */

	public static Throwable success() {
		// OMX is tested before VLC, so if both report true the OMX subtype wins; with neither, a
		// plain CodecSuccess is returned.
		if (MediaPlayerNativeCommon.isOMX())
			return new CodecSuccessOMX();
		else if (MediaPlayerNativeCommon.isVLC())
			return new CodecSuccessVLC();
		else
			return new CodecSuccess();
	}
	
	public static Throwable successAudio(){
		return new CodecSuccessAudio();
	}
	
	public static Throwable successSecureDecoder(){
		return new CodecSuccessSecureDecoder();
	}

	/**
	 * Maps a native codec status to an exception. Values at or below -1000 are audio errors, the
	 * decoder codes shifted by that offset (-1003 is an audio timeout); all others are video or
	 * common errors.
	 */
	public static Throwable failure(int value, boolean isVendorSpecific) {
		// Stays null only when a vendor-specific video code arrives and neither backend is active;
		// the common switch below then fills it in, so a non-null result is always returned.
		Throwable t = null;

		if (value <= MediaPlayerNativeCommon.MEDIA_PLAYER_NATIVE_AUDIO_ERROR_OFFSET) {
			// Vendor-specific audio codes are kept raw and unshifted in a VLC audio error,
			// whichever backend is active.
			if (isVendorSpecific)
				t = new CodecAudioErrorVLC(value);
			else
				switch (value - MediaPlayerNativeCommon.MEDIA_PLAYER_NATIVE_AUDIO_ERROR_OFFSET) {
				case -4:
					t = new CodecAudioConfigError();
					break;
				case -3:
					t = new CodecAudioTimeoutError();
					break;
				case -2:
					t = new CodecAudioException();
					break;
				case -1:
				default:
					t = new CodecAudioGeneralError();
					break;
				}
		} else {
			if (isVendorSpecific) {
				if (MediaPlayerNativeCommon.isOMX())
					t = new CodecErrorOMX(value);
				else if (MediaPlayerNativeCommon.isVLC())
					t = new CodecErrorVLC(value);
			}
			
			// Video or common
			if (t == null) {
				// An unrecognised value falls to the general error rather than leaving the result
				// null.
				switch (value) {
				case MediaPlayerNativeCommon.MEDIA_PLAYER_NATIVE_DECODER_CONFIG_ERROR:
					t = new CodecConfigError();
					break;
				case MediaPlayerNativeCommon.MEDIA_PLAYER_NATIVE_DECODER_TIMEOUT:
					t = new CodecTimeoutError();
					break;
				case MediaPlayerNativeCommon.MEDIA_PLAYER_NATIVE_DECODER_DIED:
					t = new CodecDiedError();
					break;
				case MediaPlayerNativeCommon.MEDIA_PLAYER_NATIVE_DECODER_EXCEPTION:
					t = new CodecException();
					break;
				case MediaPlayerNativeCommon.MEDIA_PLAYER_NATIVE_DECODER_GENERAL:
				default:
					t = new CodecGeneralError();
					break;
				}
			}
		}

		return t;
	}

	/* DRM */
	public static Throwable drm() {
		return new DrmError();
	}
	
	/* Exceptions */
	public static class CodecError extends Exception {
		public CodecError(int value) {
			// The tag is VLC first, then OMX, else a single space; the value ends up only in the
			// message text, not in any field.
			super(((MediaPlayerNativeCommon.isVLC()) ? "[VLC]" : ((MediaPlayerNativeCommon.isOMX()) ? "[OMX]" : " ")) + " codec error: " + value);
		}
	}
	
	public static class CodecSuccess extends Exception {
		public CodecSuccess() {
			super(((MediaPlayerNativeCommon.isVLC()) ? "[VLC]" : ((MediaPlayerNativeCommon.isOMX()) ? "[OMX]" : "[Unknown]")) + " codec success");
		}
	}
	
	/*package*/ static class CodecSuccessAudio extends CodecSuccess {
	}
	
	/*package*/ static class CodecSuccessOMX extends CodecSuccess {
	}
	
	/*package*/ static class CodecSuccessVLC extends CodecSuccess {
	}
	
	/*package*/ static class CodecSuccessSecureDecoder extends CodecSuccess {
	}

	public static class CodecGeneralError extends CodecError {
		public CodecGeneralError() {
			super(-1);
		}
	}

	public static class CodecException extends CodecError {
		public CodecException() {
			super(-2);
		}
	}

	public static class CodecTimeoutError extends CodecError {
		public CodecTimeoutError() {
			super(-3);
		}
	}

	public static class CodecConfigError extends CodecError {
		public CodecConfigError() {
			super(-4);
		}
	}
	
	public static class CodecDiedError extends CodecError {
		public CodecDiedError() {
			// A dead decoder is reported with code -50, outside the -1..-4 range of the other
			// fixed errors.
			super(-50);
		}
	}

	// OMX

	public static class CodecErrorOMX extends CodecError {
		public CodecErrorOMX(int value) {
			super(value);
		}
	}

	// VLC

	public static class CodecErrorVLC extends CodecError {
		public CodecErrorVLC(int value) {
			super(value);
		}
	}

	public static class CodecAudioErrorVLC extends CodecError {
		public CodecAudioErrorVLC(int value) {
			// Holds the raw audio code with the audio offset still included, since failure()
			// passes it unshifted.
			super(value);
		}
	}
	
	// Audio

	public static class CodecAudioGeneralError extends CodecError {
		public CodecAudioGeneralError() {
			super(-1);
		}
	}

	public static class CodecAudioException extends CodecError {
		public CodecAudioException() {
			super(-2);
		}
	}

	public static class CodecAudioTimeoutError extends CodecError {
		public CodecAudioTimeoutError() {
			super(-3);
		}
	}

	public static class CodecAudioConfigError extends CodecError {
		public CodecAudioConfigError() {
			super(-4);
		}
	}

	/*package*/ static class DrmError extends Exception {
	}
}
