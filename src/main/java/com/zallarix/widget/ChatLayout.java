package com.zallarix.widget;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.lib.localalbum.LocalAlbumObserver;
import com.zallarix.lib.permission.PermissionChecker;
import com.zallarix.util.InputMethodUtil;
import com.cyrovel.youxin.R;

/**
 * The chat input bar: the input, and beside it a button that is "send" while there is text and
 * "more" (opens the panel below) while the input is empty. While it is attached it watches the
 * phone's album (storage permission allowing) and offers a just-taken image in a small popup over
 * the button; a tap on that image goes to the image click listener.
 */
public class ChatLayout extends LinearLayout {

    /** Told the url of the offered image that was tapped. */
    public interface OnImageClickListener {
        void onImageClick(String url);
    }

    /** Told the chat list's current position and the position asked for (-1: keep the current). */
    public interface OnPositionChangedListener {
        void onPositionChanged(int currentPosition, int position);
    }

    /** Told the trimmed text when send is pressed. */
    public interface OnSendListener {
        void onSend(String content);
    }

    final Context context;
    EditText inputEditText;
    /** Holds the send and more buttons; the image tip is placed over it. */
    View chatContainer;
    private Button sendButton;
    private ImageView moreButton;
    private FrameLayout moreLayout;

    boolean hasText;
    private boolean editable;

    PopupWindow imageTipPopup;
    View imageTipView;
    ImageView imageTipImage;
    OnImageClickListener imageClickListener;

    OnPositionChangedListener positionCallback;
    int currentPosition;

    private OnSendListener sendListener;
    private LocalAlbumObserver albumObserver;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
        inputEditText = new EditText(context);
        inputEditText.setMaxLines(4);
        bar.addView(inputEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        FrameLayout buttons = new FrameLayout(context);
        sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendListener != null) {
                    sendListener.onSend(inputEditText.getText().toString().trim());
                }
            }
        });
        buttons.addView(sendButton);
        moreButton = new ImageView(context);
        moreButton.setImageResource(R.drawable.fatie_img_add);
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMoreLayoutShown()) {
                    hideMoreLayout(true);
                } else {
                    showMoreLayout();
                }
            }
        });
        buttons.addView(moreButton, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        chatContainer = buttons;
        bar.addView(buttons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        moreLayout = new FrameLayout(context);
        moreLayout.setVisibility(GONE);
        addView(moreLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        inputEditText.setOnFocusChangeListener(new ChatFocusListener(this));
        inputEditText.setOnTouchListener(new ChatLayoutTouchListener(this));
        inputEditText.addTextChangedListener(new ChatTextWatcher(this));
        checkButtonIcon();
    }

    /** The cursor shows only while the input is being edited (focused). */
    void setEditableState(boolean editable) {
        this.editable = editable;
        inputEditText.setCursorVisible(editable);
    }

    /** Send while there is text, more while the input is empty. */
    void checkButtonIcon() {
        sendButton.setVisibility(hasText ? VISIBLE : GONE);
        moreButton.setVisibility(hasText ? GONE : VISIBLE);
    }

    /** Closes the panel below the bar; showKeyboard then opens the keyboard on the input. */
    void hideMoreLayout(boolean showKeyboard) {
        moreLayout.setVisibility(GONE);
        if (showKeyboard) {
            inputEditText.requestFocus();
            InputMethodUtil.showSoftInput(inputEditText);
        }
    }

    /** Opens the panel below the bar in the keyboard's place. */
    public void showMoreLayout() {
        InputMethodUtil.hideSoftInput(inputEditText);
        moreLayout.setVisibility(VISIBLE);
    }

    public boolean isMoreLayoutShown() {
        return moreLayout.getVisibility() == VISIBLE;
    }

    /** The panel below the bar, for the host's items. */
    public FrameLayout getMoreLayout() {
        return moreLayout;
    }

    public boolean isEditing() {
        return editable;
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    public String getText() {
        return inputEditText.getText().toString().trim();
    }

    public void clearText() {
        inputEditText.setText("");
    }

    public void setOnSendListener(OnSendListener listener) {
        sendListener = listener;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        imageClickListener = listener;
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        positionCallback = listener;
    }

    /** The chat list's position, as the host keeps it. */
    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    /** Asks the host, once the layout has settled, to move its list to position. */
    public void scrollToPosition(int position) {
        post(new ChatPositionTask(this, position));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The keyboard or the panel changed the room the list has: it keeps its position.
        if (h != oldh) {
            post(new ChatRefreshTask(this));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            handlePermissionGranted();
        } else if (context instanceof BaseActivity) {
            new PermissionChecker((BaseActivity) context)
                    .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .setRationaleIds(R.string.rationale_msg_of_storage)
                    .setPermissionListener(new ChatLayoutPermissionCallback(this))
                    .start();
        } else {
            handlePermissionDenied();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAlbumObserver();
        if (imageTipPopup != null && imageTipPopup.isShowing()) {
            imageTipPopup.dismiss();
        }
    }

    /** The album can be read: new images are offered while attached. */
    void handlePermissionGranted() {
        if (albumObserver == null) {
            albumObserver = new LocalAlbumObserver(context, new Handler(Looper.getMainLooper()),
                    new ChatImagePreviewCallback(this));
            albumObserver.register();
        }
    }

    /** Without the album no image is offered. */
    void handlePermissionDenied() {
        stopAlbumObserver();
    }

    private void stopAlbumObserver() {
        if (albumObserver != null) {
            albumObserver.unregister();
            albumObserver = null;
        }
    }
}
