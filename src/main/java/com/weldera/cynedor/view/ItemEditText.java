package com.weldera.cynedor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Edit text that passes two things to listeners set from outside: the back key before the input
 * method consumes it, and deletions that would run past either edge of the text.
 */
public final class ItemEditText extends AppCompatEditText
{
	public static final Companion Companion = new Companion(null);

	public ItemEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public interface OnBackButtonPressedListener
	{
		void onBackPressed();
	}

	/**
	 * Acts only on key release, so one press calls the listener once. The event is still passed
	 * on, so the listener adds to the default handling rather than replacing it.
	 */
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.getAction() == KeyEvent.ACTION_UP)
		{
			OnBackButtonPressedListener listener = backButtonListener;
			if (listener != null)
			{
				listener.onBackPressed();
			}
		}
		return super.onKeyPreIme(keyCode, event);
	}

	public final OnBackButtonPressedListener getOnBackButtonPressedListener()
	{
		return backButtonListener;
	}

	public final void setOnBackButtonPressedListener(OnBackButtonPressedListener value)
	{
		backButtonListener = value;
	}

	public interface OnTextDeletionListener
	{
		void onBackspace();

		void onForwardDelete();
	}

	public final OnTextDeletionListener getOnTextDeletionListener()
	{
		return textDeletionListener;
	}

	public final void setOnTextDeletionListener(OnTextDeletionListener value)
	{
		textDeletionListener = value;
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs)
	{
		InputConnection inputConnection = super.onCreateInputConnection(outAttrs);

		// Every connection handed to the input method is wrapped, so its delete key events reach
		// sendKeyEvent below.
		return new ItemInputConnection(inputConnection, true);
	}

	public OnBackButtonPressedListener backButtonListener;
	public OnTextDeletionListener textDeletionListener;

	public final class ItemInputConnection extends InputConnectionWrapper
	{
		public ItemInputConnection(InputConnection target, boolean mutable)
		{
			super(target, mutable);
		}

		// Whether the cursor stood at the start of the text when the delete key went down
		private boolean backspaceDownAtStart;

		/**
		 * Only deletions sent as key events are seen here; no other connection call is overridden,
		 * so text removed by other calls never reaches the listeners.
		 */
		@Override
		public boolean sendKeyEvent(KeyEvent event)
		{
			Runnable backspaceAction = () -> {
				OnTextDeletionListener listener = getOnTextDeletionListener();
				if (listener != null)
				{
					listener.onBackspace();
				}
			};
			Runnable forwardDeleteAction = () -> {
				OnTextDeletionListener listener = getOnTextDeletionListener();
				if (listener != null)
				{
					listener.onForwardDelete();
				}
			};
			// Selection is read before the event is forwarded, so the edge test sees the cursor as
			// it was before this key took effect.
			if (event != null)
			{
				// Backspace is judged by the cursor at key down: by key up, the key down has
				// already deleted the character before it.
				if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL)
				{
					backspaceDownAtStart = ItemEditText.this.getSelectionStart() == 0 && ItemEditText.this.getSelectionEnd() == 0;
				}

				// Backspace with the cursor at the very start of the text
				Runnable backspaceCallback =
					event.getAction() == KeyEvent.ACTION_UP &&
								event.getKeyCode() == KeyEvent.KEYCODE_DEL &&
								backspaceDownAtStart
					? backspaceAction
					: null;

				if (backspaceCallback != null)
				{
					backspaceCallback.run();
				}

				// Forward delete with the cursor at the very end of the text
				int length = ItemEditText.this.length();
				// Unlike backspace, this fires on key down. In an empty field the length and both
				// selection ends are 0, so both edge checks match.
				Runnable forwardDelCallback =
					event.getAction() == KeyEvent.ACTION_DOWN &&
								event.getKeyCode() == KeyEvent.KEYCODE_FORWARD_DEL &&
								ItemEditText.this.getSelectionStart() == length && ItemEditText.this.getSelectionEnd() == length
					? forwardDeleteAction
					: null;

				if (forwardDelCallback != null)
				{
					forwardDelCallback.run();
					// The rows are merged; forwarded, the key would delete in the merged row.
					return true;
				}
			}

			// Forwarded unless a forward delete merged the rows above.
			return super.sendKeyEvent(event);
		}
	}

	public static final class Companion
	{
		public Companion(DefaultConstructorMarker marker)
		{
		}
	}
}
