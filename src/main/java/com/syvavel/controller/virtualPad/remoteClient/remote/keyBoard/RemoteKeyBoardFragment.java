/*
 * Remote text-entry screen for a field focused on the other end. It labels the field, sends the
 * whole input over the socket after every edit, sends an end message on Send and returns to
 * REMOTE_PAD on Back. setFragment must run before the fragment starts, since onStart reads
 * editTextFocused and socketIp without null checks.
 */
package com.syvavel.controller.virtualPad.remoteClient.remote.keyBoard;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.syvavel.controller.clientController.RemoteSocket;
import com.syvavel.controller.clientController.actions.ActionEnum;
import com.syvavel.controller.clientController.actions.EditTextFocused;
import com.syvavel.controller.virtualPad.remoteClient.remote.RemoteController;
import com.syvavel.player.R;

public class RemoteKeyBoardFragment extends Fragment {

    private EditTextFocused editTextFocused;
    private RemoteSocket remoteSocket;
    private RemoteController remoteController;
    private String socketIp;
    private EditText edtInput;
    private TextView tvwLabel;
    private Button btnSend, btnBack;

    /**
     * Public no-argument constructor, which the platform needs to instantiate fragments;
     * configuration arrives through setFragment instead.
     */
    public RemoteKeyBoardFragment() {

    }

    /**
     * Returns this so it can be chained right after construction; the values live only in fields,
     * not in the fragment's arguments.
     */
    public RemoteKeyBoardFragment setFragment(RemoteSocket remoteSocket, RemoteController remoteController, String socketIp, EditTextFocused editTextFocused) {
        this.remoteSocket = remoteSocket;
        this.remoteController = remoteController;
        this.socketIp = socketIp;
        this.editTextFocused = editTextFocused;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        return localInflater.inflate(R.layout.virtualpad_fragment_pad_remote_keyboard, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        tvwLabel = getView().findViewById(R.id.remote_tvw_label_keyboard);
        edtInput = getView().findViewById(R.id.remote_edt_keyboard);
        btnSend = getView().findViewById(R.id.remote_btn_send);
        btnBack = getView().findViewById(R.id.remote_btn_back);
        // Replaces the socket given to setFragment with the one getInstance returns for socketIp,
        // and sendText and sendFinish use that one.
        remoteSocket = RemoteSocket.getInstance(socketIp);
        // Label is the focused view, then the localized field string, then the field name, joined
        // with no separators added here.
        tvwLabel.setText(editTextFocused.getView() + getActivity().getString(R.string.field) + editTextFocused.getName());
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFinish();
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        // Password fields get masked input; other fields use plain text.
        if (editTextFocused.isPassword()) {
            edtInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            edtInput.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sends the full current text, not just the change, so typing "ab" sends "a" and
                // then "ab"; deleting a character sends the shortened text the same way.
                sendText();
            }
        });

    }

    private void back() {
        // Leaves this screen by asking the controller for the remote pad rather than popping the
        // back stack here.
        remoteController.showGamePad(RemoteController.REMOTE_PAD);
    }

    private void sendText() {
        remoteSocket.sendMessage(ActionEnum.EDIT_TEXT, edtInput.getText().toString());
    }

    private void sendFinish() {
        // Carries no text; the receiver relies on the EDIT_TEXT messages already sent.
        remoteSocket.sendMessage(ActionEnum.EDIT_TEXT_END);
    }
}
