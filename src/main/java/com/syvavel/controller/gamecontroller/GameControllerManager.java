/*
 * Routes Android input from physical devices, the on-screen pad and remote clients to per-player
 * GameControllerGeneric instances, all kept in one SparseArray keyed by device id. launchStream
 * must run first: it stores the URL and sets streamLaunched, and without it no local controller is
 * created. Each send method drops input until setMotionRescale has supplied a non-zero decoded
 * video size. After that it forwards to an existing controller, or starts building one and reports
 * the event as pending. A fixed-rate timer pings every controller, and reconnect callbacks rebuild
 * or drop failed ones. The registered InputDeviceListener hands a removed pad's controller back to
 * the virtual pad when it was the last one.
 */
package com.syvavel.controller.gamecontroller;

import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Handler;
import android.util.SparseArray;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.syvavel.controller.gamecontroller.sender.ConnectTask;
import com.syvavel.controller.virtualPad.onFocus.pads.touchScreen.EventTouch;
import com.syvavel.utils.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Process-wide singleton. release clears the static instance, so the next getInstance call builds
 * a fresh manager with new arguments.
 */
public class GameControllerManager implements InputManager.InputDeviceListener {



   private static final String TAG = "GameContManager";
   /**
    * Static counter, reset to 0 by launchStream and advanced by one on each createEventIdentifier
    * call.
    */
   private static int REQUEST_ID;

   /**
    * Key for the controller fed by the player-1 sender methods and the on-screen pad. A real
    * gamepad later takes this controller over under its own id.
    */
   private final static int MOCK_DEVICE_ID_VIRTUAL_PAD = -1;
   /**
    * Sentinel that getDeviceIdForPlayer returns when no controller has the requested player
    * number.
    */
   private final static int DEVICE_ID_NOT_FOUND = -2;


   private static GameControllerManager gameControllerManager;

   /**
    * Values are keyed by real device ids, by MOCK_DEVICE_ID_VIRTUAL_PAD, or by remote keys from
    * -10 downward. Each controller carries its own player number, and lookups by player scan the
    * values in ascending key order.
    */
   private SparseArray<GameControllerGeneric> gameControllerGenericByDeviceId;
   /**
    * Upper bound on player numbers. getNewNumberPlayer sizes its table by it, so every stored
    * player must lie in 1..maxGamePad.
    */
   private int maxGamePad;


   /**
    * Decoded video size. Both stay 0 until setMotionRescale runs, and every send method ignores
    * input while either one is 0.
    */
   private int videoWidthDecoded;
   private int videoHeightDecoded;
   private int videoWidthDisplay;
   private int videoHeightDisplay;
   private MethodInterface methodInterface;
   private String URL;
   /**
    * Parent view size and offsets, copied into each new controller so that motion and touch input
    * can be rescaled.
    */
   private int width;
   private int height;
   private int xOffset;
   private int yOffset;
   private DebugModeInt debugModeInt;

   /**
    * Set by launchStream and cleared by release. While it is false, putOrCreatePlayer(int,int)
    * creates nothing and resume does not restart the timer.
    */
   private boolean streamLaunched;

   private InputManager mInputManager;


   /**
    * Ping timer. It is created with the first local controller and cancelled by pause or release.
    */
   private Timer mTimerPing;

   /**
    * Descriptors of gamepads already announced to methodInterface, so that each pad triggers
    * onNewGamepadConnected only once per stream.
    */
   private Set<String> mAlreadySeenGamepads = null;

   /**
    * Entries are added by remoteVG_createControllerGeneric and removed by onVGExit and by the
    * remote reconnect callback.
    */
   private HashMap<String, Integer> mRemotePlayers2DeviceIds = new HashMap<>(); // Remote IP address -> device id

   /**
    * Port handed to each controller created afterwards. setInputPort does not change controllers
    * that already exist.
    */
   private int mInputPort = ConnectTask.MASTER_SOCKET_PORT;

   private GameControllerManager(DebugModeInt debugModeInt, int maxGamePad, MethodInterface methodInterface) {

      gameControllerGenericByDeviceId = new SparseArray<>(maxGamePad);
      this.maxGamePad = maxGamePad;
      this.methodInterface = methodInterface;
      this.debugModeInt = debugModeInt;

   }

   /**
    * Arguments are used only when no instance exists. Later calls return the existing manager
    * unchanged until release nulls it.
    */
   public static GameControllerManager getInstance(DebugModeInt debugModeInt, int maxGamePad, MethodInterface methodInterface) {
      if (gameControllerManager == null) {
         gameControllerManager = new GameControllerManager(debugModeInt, maxGamePad, methodInterface);
      }
      return gameControllerManager;
   }

   /**
    * Resets the event counter and starts fresh seen-gamepad and remote maps. Controllers already
    * in the map and the ping timer are left as they are.
    */
   public void launchStream(String URL) throws IOException {
      Logger.INSTANCE.d(TAG, "launchStream " + URL);
      streamLaunched = true;
      this.URL = URL;
      REQUEST_ID = 0;

      mAlreadySeenGamepads = new HashSet<>();
      mRemotePlayers2DeviceIds = new HashMap<>();
   }

   /**
    * Returns the current counter and then advances it, so after launchStream the ids run 0, 1, 2
    * and so on.
    */
   public static int createEventIdentifier() {
      int id = REQUEST_ID;
      REQUEST_ID += 1;
      return id;
   }

   /**
    * Draws from the same counter as the no-argument form.
    */
   public static int createEventIdentifier(String identifier) {
      int id = REQUEST_ID;
      REQUEST_ID += 1;
      return id;
   }

   /**
    * For a key already present this only makes sure the ping timer exists. A new controller is
    * built from the stream URL with the current rescale values and wired to reconnectOrRetry, so a
    * later failure rebuilds it under the same key. The timer also starts when the device lookup
    * fails.
    */
   private void createControllerGeneric(int deviceId, int playerNumber) throws IOException {
      if (gameControllerGenericByDeviceId.get(deviceId) == null) {
         InputDevice inputDevice = InputDevice.getDevice(deviceId);

         // input device can be null if the api return a bad device.
         if (inputDevice != null) {

            Logger.INSTANCE.d(TAG, "Create controller for device " + deviceId + " and player " + playerNumber);
            // The trigger flag comes from checkInputDeviceRtLtAnalog. The keyboard flag is true
            // only for alphabetic keyboards.
            GameControllerGeneric gameController = GameControllerGeneric.createFromRTSPUrl(URL, playerNumber, checkInputDeviceRtLtAnalog(inputDevice), inputDevice.getKeyboardType() == InputDevice.KEYBOARD_TYPE_ALPHABETIC, methodInterface.checkIsAmazonFireTv(), maxGamePad, mInputPort);
            gameController.setMotionRescale(videoWidthDecoded, videoHeightDecoded, videoWidthDisplay, videoHeightDisplay, width, height, xOffset, yOffset);
            gameController.setReconnectMethod(this::reconnectOrRetry);
            gameController.setDebugModeInterface(this.debugModeInt);
            gameControllerGenericByDeviceId.put(deviceId, gameController);
         } else {
            Logger.INSTANCE.error(TAG, "Unable to find input device for device id: " + deviceId);
         }
      }

      if (mTimerPing == null) {
         createTimer();
      }

   }

   /**
    * Runs sendPing immediately and then every 15 000 ms. If scheduling throws, the error is logged
    * and mTimerPing stays set, so resume does not create another timer.
    */
   private void createTimer() {
      mTimerPing = new Timer();
      try {
         mTimerPing.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
               sendPing();
            }
         }, 0, 1000 * 15);
      } catch (IllegalStateException e) {
         Logger.INSTANCE.error(TAG, "Caught error creating timer", e);
      }
   }


   /**
    * Reconnect callback for local controllers. It finds the key holding this player, drops that
    * controller and rebuilds one under the same key and player number. If no controller has the
    * player, it logs and stops.
    */
   private void reconnectOrRetry(int playerNumber) {
      Logger.INSTANCE.d(TAG, String.format(Locale.getDefault(), "Player %d: reconnectOrRetry", playerNumber));
      int deviceId = getDeviceIdForPlayer(playerNumber);
      if (deviceId != DEVICE_ID_NOT_FOUND) {
         gameControllerGenericByDeviceId.remove(deviceId);
         reconnectOrRetry(playerNumber, deviceId);
      } else {
         Logger.INSTANCE.warn(TAG, "Unable to find device id for player: " + playerNumber);
      }
   }

   /**
    * Linear scan in ascending key order. For example, if remote key -10 and device 5 both hold
    * player 1, the result is -10.
    */
   private int getDeviceIdForPlayer(int playerNumber) {
      int deviceId = DEVICE_ID_NOT_FOUND;
      for (int i = 0; i < gameControllerGenericByDeviceId.size(); i++) {
         GameControllerGeneric controller = gameControllerGenericByDeviceId.valueAt(i);
         if (controller.getPlayer() == playerNumber) {
            deviceId = gameControllerGenericByDeviceId.keyAt(i);
            break;
         }
      }
      return deviceId;
   }

   /**
    * Reconnect callback for remote controllers. It removes the controller and its client entry
    * without rebuilding, so the client's next sendInputCommand creates a fresh controller.
    */
   private void remoteVG_reconnectOrRetry(int playerNumber) {
      Logger.INSTANCE.d(TAG, String.format(Locale.getDefault(), "Player %d: reconnectOrRetry", playerNumber));
      int deviceId = getDeviceIdForPlayer(playerNumber);
      if (deviceId != DEVICE_ID_NOT_FOUND) {
         gameControllerGenericByDeviceId.remove(deviceId);
         String remoteIP = null;
         // Visits every entry. If several clients map to this key, only the last one visited is
         // removed.
         for (Map.Entry<String, Integer> entry : mRemotePlayers2DeviceIds.entrySet()) {
            if (entry.getValue() == deviceId) {
               remoteIP = entry.getKey();
            }
         }
         if (remoteIP != null) {
            Logger.INSTANCE.d(TAG, "Found remote:" + remoteIP);
            mRemotePlayers2DeviceIds.remove(remoteIP);
         } else {
            Logger.INSTANCE.e(TAG, "Unable to find remote IP for deviceId:" + deviceId);
         }
      } else {
         Logger.INSTANCE.warn(TAG, "Unable to find device id for player: " + playerNumber);
      }
   }


   /**
    * Retries every 500 ms until creation stops throwing. new Handler() binds to the calling
    * thread's Looper, so this must run on a thread that has one.
    */
   private void reconnectOrRetry(int player, int deviceId) {
      Logger.INSTANCE.d(TAG, String.format(Locale.getDefault(), "Player %d(%d): reconnectOrRetry", player, deviceId));
      try {
         createControllerGeneric(deviceId, player);
      } catch (IOException e) {
         Handler handler = new Handler();
         handler.postDelayed(() -> reconnectOrRetry(player, deviceId), 500);
      }
   }

   private GameControllerGeneric getControllerForId(int deviceId) {
      return gameControllerGenericByDeviceId.get(deviceId);
   }

   /**
    * Returns the first controller with this player in ascending key order, or null if none has it.
    */
   public GameControllerGeneric getControllerForPlayer(int playerNumber) {
      for (int i = 0; i < gameControllerGenericByDeviceId.size(); i++) {
         GameControllerGeneric controller = gameControllerGenericByDeviceId.valueAt(i);
         if (controller.getPlayer() == playerNumber) {
            return controller;
         }
      }
      return null;
   }


   /**
    * Unregisters the listener, releases and forgets every controller, nulls the singleton and
    * stops the timer. Afterwards getInstance builds a new manager, and launchStream must run
    * again.
    */
   public void release() {

      if (mInputManager != null) {
         mInputManager.unregisterInputDeviceListener(this);
      }
      streamLaunched = false;
      for (int i = 0; i < gameControllerGenericByDeviceId.size(); i++) {
         gameControllerGenericByDeviceId.valueAt(i).release();
      }
      gameControllerGenericByDeviceId.clear();
      gameControllerManager = null;
      mRemotePlayers2DeviceIds.clear();
      if (mTimerPing != null) {
         mTimerPing.cancel();
         mTimerPing = null;
      }

      if (mAlreadySeenGamepads != null) {
         mAlreadySeenGamepads.clear();
         mAlreadySeenGamepads = null;
      }
   }

   /**
    * Forwards userExit to every controller but keeps them in the map and leaves the timer running.
    */
   public void userExit() {
      for (int i = 0; i < gameControllerGenericByDeviceId.size(); i++) {
         gameControllerGenericByDeviceId.valueAt(i).userExit();
      }
   }

   /**
    * Invoked on the Timer's background thread.
    */
   private void sendPing() {
      for (int i = 0; i < gameControllerGenericByDeviceId.size(); i++) {
         gameControllerGenericByDeviceId.valueAt(i).ping();
      }
   }

   /**
    * Counts every stored controller, including the virtual pad and remote ones, whether or not
    * they are connected.
    */
   public int getNumberPlayerActive() {
      return gameControllerGenericByDeviceId.size();
   }

   /**
    * Counts only controllers whose isStatusActive reports true.
    */
   public int getNumberSocketActive() {
      int socketActive = 0;
      for (int i = 0; i < gameControllerGenericByDeviceId.size(); i++) {
         if (gameControllerGenericByDeviceId.valueAt(i).isStatusActive()) {
            socketActive += 1;
         }
      }
      return socketActive;
   }

   /**
    * Moves the device listener to this context's InputManager, unregistering from the previous one
    * first so callbacks are not doubled. A null handler delivers callbacks on the calling thread's
    * Looper.
    */
   public void setContext(Context context) {
      if (mInputManager != null) {
         mInputManager.unregisterInputDeviceListener(this);
      }
      mInputManager = (InputManager)context.getSystemService(Context.INPUT_SERVICE);
      if (mInputManager != null) {
         mInputManager.registerInputDeviceListener(this, null);
      }
   }


   /**
    * Assigns a player number only when the device has no controller yet.
    */
   private void putOrCreatePlayer(int deviceId) {
      Logger.INSTANCE.d(TAG, "putOrCreatePlayer (" + deviceId + ")");
      if (getControllerForId(deviceId) == null) {
         int playerNumber = getPlayerNumberForNewPlayer();
         putOrCreatePlayer(deviceId, playerNumber);
      } else {
         Logger.INSTANCE.debug(TAG, "Already there !");
      }
   }

   /**
    * Gives 1 when there is a single pad or no controller yet. Otherwise it gives the lowest free
    * number. For example, with maxGamePad 4 and players 1 and 3 in use, it returns 2. With all
    * four taken, getNewNumberPlayer returns 5 and this falls back to 1, so two devices share
    * player 1.
    */
   private int getPlayerNumberForNewPlayer() {
      Logger.INSTANCE.d(TAG, "maxGamePad = " + maxGamePad);
      int player = 1;
      if (maxGamePad > 1) {
         player = getNewNumberPlayer();
         Logger.INSTANCE.d(TAG, "getNewNumberPlayer() = " + player);
         if (player == 0) {
            player = 1;
         } else if (player > maxGamePad) {
            Logger.INSTANCE.w(TAG, "max gamepad reached");

            player = 1;
         }
      }
      return player;
   }

   /**
    * Handles the first event from a device that has no controller. A gamepad hides the virtual
    * controller and, if the virtual pad's controller exists, takes it over by moving it to the
    * gamepad's key, keeping its player number and connection. Otherwise the gamepad gets a new
    * controller. Any other source goes straight to a new controller.
    */
   private void putOrCreatePlayer(InputDevice device) {
      int deviceId = device.getId();
      Logger.INSTANCE.d(TAG, "putOrCreatePlayer (" + deviceId + ")");
      GameControllerGeneric gameController = getControllerForId(deviceId);
      if (gameController == null) {
         if ((device.getSources() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) {

            Logger.INSTANCE.i(TAG, String.format(Locale.getDefault(), "New gamepad connected %s (%d_%d)", device.getName(), device.getVendorId(), device.getProductId() ));

            if (mAlreadySeenGamepads == null) {
               mAlreadySeenGamepads = new HashSet<>();
            }
            // The descriptor identifies the physical pad, so the callback fires once per
            // descriptor until launchStream or release resets the set.
            if (!mAlreadySeenGamepads.contains(device.getDescriptor())) {
               mAlreadySeenGamepads.add(device.getDescriptor());
               methodInterface.onNewGamepadConnected(device);
            }
            methodInterface.hideVirtualController();

            gameController = gameControllerGenericByDeviceId.get(MOCK_DEVICE_ID_VIRTUAL_PAD);
            if (gameController != null) {
               gameControllerGenericByDeviceId.remove(MOCK_DEVICE_ID_VIRTUAL_PAD);
               gameControllerGenericByDeviceId.put(deviceId, gameController);
            } else {
               putOrCreatePlayer(deviceId);
            }
         } else {
            Logger.INSTANCE.info(TAG, "Source is " + device.getSources());
            putOrCreatePlayer(deviceId);
         }
      } else {
         Logger.INSTANCE.debug(TAG, "Already there !");
      }
   }


   /**
    * Returns 0 for an empty map, the lowest unused number in 1..maxGamePad otherwise, or
    * maxGamePad + 1 when all are taken. Each stored player must lie in 1..maxGamePad for the table
    * index to stay in range.
    */
   private int getNewNumberPlayer() {
      if (gameControllerGenericByDeviceId.size() == 0) {
         return 0;
      }

      boolean[] number = new boolean[maxGamePad];
      for (int i = 0; i < gameControllerGenericByDeviceId.size(); i++) {
         number[gameControllerGenericByDeviceId.valueAt(i).getPlayer() - 1] = true;
      }

      for (int i = 0; i < maxGamePad; i++) {
         if (!number[i]) {
            return i + 1;
         }
      }
      return maxGamePad + 1;
   }

   /**
    * Creates a controller under an explicit key and player. An IOException from the first attempt
    * enters reconnectOrRetry's 500 ms retry loop.
    */
   public void putOrCreatePlayer(int deviceId, int playerNumber) {
      if (streamLaunched) {

         try {
            createControllerGeneric(deviceId, playerNumber);
         } catch (IOException e) {
            reconnectOrRetry(playerNumber, deviceId);
         }
      } else {
         Logger.INSTANCE.w(TAG, "Stream not launched, cannot create controller");
      }
   }

   /**
    * Stores the sizes for controllers created later and pushes them to every existing one. The
    * first two arguments are the decoded frame size that gates all the send methods.
    */
   public void setMotionRescale(int width, int height, int videoWidthDisplay, int videoHeightDisplay, int parentWidth, int parentHeight, int xOffset, int yOffset) {
      this.videoWidthDecoded = width;
      this.videoHeightDecoded = height;
      this.videoWidthDisplay = videoWidthDisplay;
      this.videoHeightDisplay = videoHeightDisplay;
      this.width = parentWidth;
      this.height = parentHeight;
      this.xOffset = xOffset;
      this.yOffset = yOffset;

      for (int i = 0; i < gameControllerGenericByDeviceId.size(); i++) {
         gameControllerGenericByDeviceId.valueAt(i).setMotionRescale(width, height, videoWidthDisplay, videoHeightDisplay, parentWidth, parentHeight, xOffset, yOffset);
      }
   }

   /**
    * Returns the controller's own result when one exists. Otherwise it starts creation and returns
    * true: this event is dropped, and the next one reaches the new controller. It returns false
    * only before a decoded frame, and returns true even when the device lookup gives null.
    */
   public boolean sendMotion(int requestId, MotionEvent motionEvent) {

      if (videoWidthDecoded != 0 && videoHeightDecoded != 0) {
         InputDevice inputDevice = InputDevice.getDevice(motionEvent.getDeviceId());

         if (inputDevice != null) {
            GameControllerGeneric gameController = gameControllerGenericByDeviceId.get(motionEvent.getDeviceId());
            if (gameController != null) {
               return gameController.sendMotion(requestId, motionEvent);
            }
            putOrCreatePlayer(inputDevice);
         }
         return true; // will be treated next time.
      } else {
         Logger.INSTANCE.d(TAG, "Ignore motion event since no decoded frame");
      }
      return false;

   }

   /**
    * Text always goes to player 1 as keyboard input. Without player 1, it creates a controller
    * under the virtual pad key and returns false, and the text is not queued.
    */
   public boolean sendUnicode(int requestId, String text) {

      if (videoWidthDecoded != 0 && videoHeightDecoded != 0) {
         GameControllerGeneric gameController = getControllerForPlayer(1);

         if (gameController != null) {
            gameController.sendUnicode(requestId, text, InputDevice.SOURCE_KEYBOARD);
         }
         else {
            putOrCreatePlayer(MOCK_DEVICE_ID_VIRTUAL_PAD, 1);
            return false;
         }
      } else {
         Logger.INSTANCE.d(TAG, "Ignore key event since no decoded frame");
         return false;
      }
      return true;
   }

   /**
    * Releases and removes the client's controller. A client with no entry is ignored.
    */
   public void onVGExit(String remoteClient) {
      Integer deviceId = mRemotePlayers2DeviceIds.remove(remoteClient);
      if (deviceId != null) {
         GameControllerGeneric gameController = gameControllerGenericByDeviceId.get(deviceId);
         if (gameController != null) {
            gameController.release();
         } else {
            Logger.INSTANCE.warn(TAG, "Unable to find controller for remoteIP: " + remoteClient);
         }
         gameControllerGenericByDeviceId.remove(deviceId);
      }

   }

   /**
    * Routes by remote client key. A client's first command only builds its controller and returns
    * false. A known key with no controller logs a warning and still returns true.
    */
   public boolean sendInputCommand(int type, String value, String remoteClient) {

      if (videoWidthDecoded != 0 && videoHeightDecoded != 0) {
         Integer deviceId = mRemotePlayers2DeviceIds.get(remoteClient);
         Logger.INSTANCE.v(TAG, String.format(Locale.getDefault(), "SendInputCommand for device id for remoteIP %s: %d", remoteClient, deviceId));
         if (deviceId != null) {
            GameControllerGeneric gameController = gameControllerGenericByDeviceId.get(deviceId);
            if (gameController != null) {
               gameController.sendInputCommand(type, value);
            } else {
               Logger.INSTANCE.warn(TAG, "Unable to find controller for remoteIP: " + remoteClient);
            }
         } else {
            int player = getPlayerNumberForNewPlayer();
            Logger.INSTANCE.debug(TAG, String.format(Locale.getDefault(), "Creating new controller for remoteIP: %s(player: %d)", remoteClient, player));
            try {
               // Remote clients get negative keys counting down from -10, so they stay clear of -1
               // (virtual pad) and -2 (not found). Each takes the first free one: the first remote
               // gets -10 and the second -11, and a later one a key that a remote gone has freed.
               int remoteDeviceId = -10;
               while (gameControllerGenericByDeviceId.get(remoteDeviceId) != null) {
                  remoteDeviceId--;
               }
               remoteVG_createControllerGeneric(player, remoteDeviceId, remoteClient);
            } catch (IOException e) {
               Logger.INSTANCE.error(TAG, "Unable to create controller for remoteIP: " + remoteClient);
            }
            return false;   // command wont' be processed.  Will be sent next.
         }
      } else {
         Logger.INSTANCE.d(TAG, "Ignore key event since no decoded frame");
         return false;
      }

      return true;
   }

   /**
    * Remote controllers get fixed flags (analog triggers on, keyboard off, device check off) and
    * the remote reconnect callback. Unlike createControllerGeneric, this neither checks
    * streamLaunched nor starts the ping timer.
    */
   private void remoteVG_createControllerGeneric(int player, int deviceId, String remoteClient) throws IOException {
      GameControllerGeneric gameController = GameControllerGeneric.createFromRTSPUrl(URL, player, true, false, false, maxGamePad, mInputPort);
      gameController.setMotionRescale(videoWidthDecoded, videoHeightDecoded, videoWidthDisplay, videoHeightDisplay, width, height, xOffset, yOffset);
      gameController.setReconnectMethod(this::remoteVG_reconnectOrRetry);
      gameController.setDebugModeInterface(this.debugModeInt);
      gameControllerGenericByDeviceId.put(deviceId, gameController);
      mRemotePlayers2DeviceIds.put(remoteClient, deviceId);
   }


   /**
    * Same flow as sendMotion, but only a key-down starts controller creation, so a key-up from an
    * unknown device creates nothing.
    */
   public boolean sendKey(int requestId, KeyEvent keyEvent) {
      if (videoWidthDecoded != 0 && videoHeightDecoded != 0) {
         InputDevice inputDevice = InputDevice.getDevice(keyEvent.getDeviceId());

         if (inputDevice != null) {
            GameControllerGeneric gameController = gameControllerGenericByDeviceId.get(keyEvent.getDeviceId());
            if (gameController != null) {
               return gameController.sendKey(requestId, keyEvent);
            } else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
               putOrCreatePlayer(inputDevice);
            }
         }
         return true; // will be treated next time.
      } else {
         Logger.INSTANCE.d(TAG, "Ignore key event since no decoded frame");
         return false;
      }
   }

   /**
    * Drives player 1. Without it, only a key-down creates a controller under the virtual pad key,
    * and the triggering key is dropped.
    */
   public void sendKey(int requestId, ServerKeyCode keyCode, boolean keyDown, int source) {
      if (videoWidthDecoded != 0 && videoHeightDecoded != 0) {

         GameControllerGeneric gameController = getControllerForPlayer(1);

         if (gameController != null) {
            gameController.sendKey(requestId, keyCode, keyDown, source);
         } else if (keyDown) {
            putOrCreatePlayer(MOCK_DEVICE_ID_VIRTUAL_PAD, 1);
         }
      } else {
         Logger.INSTANCE.d(TAG, "Ignore key event since no decoded frame");
      }
   }

   /**
    * Without player 1, a controller is created under the virtual pad key and this motion is
    * dropped.
    */
   public void sendMotion(int requestId, ServerKeyCode codeX, float x, ServerKeyCode codeY, float y, int source) {

      if (videoWidthDecoded != 0 && videoHeightDecoded != 0) {
         // Always routed to player 1's controller. The source argument is only forwarded to it.
         GameControllerGeneric gameController = getControllerForPlayer(1);

         if (gameController != null) {
            gameController.sendMotion(requestId, codeX, x, codeY, y, source);
         } else {
            putOrCreatePlayer(MOCK_DEVICE_ID_VIRTUAL_PAD, 1);
         }
      } else {
         Logger.INSTANCE.d(TAG, "Ignore motion since no decoded frame");
      }
   }

   /**
    * Same routing as the ServerKeyCode form, but it takes raw Android axis constants.
    */
   public void sendAndroidMotion(int requestId, int axisX, float x, int axisY, float y, int source) {

      if (videoWidthDecoded != 0 && videoHeightDecoded != 0) {
         GameControllerGeneric gameController = getControllerForPlayer(1);

         if (gameController != null) {
            gameController.sendAndroidMotion(requestId, axisX, x, axisY, y, source);
         } else {
            putOrCreatePlayer(MOCK_DEVICE_ID_VIRTUAL_PAD, 1);
         }
      } else {
         Logger.INSTANCE.d(TAG, "Ignore android motion since no decoded frame");
      }
   }


   /**
    * Touches go to player 1 only. The first touch without it creates a controller and is dropped.
    */
   public void sendTouchScreenEvent(int requestId, EventTouch touch) {

      if (videoWidthDecoded != 0 && videoHeightDecoded != 0) {
         GameControllerGeneric gameController = getControllerForPlayer(1);

         if (gameController != null) {
            gameController.sendTouchScreenEvent(requestId, touch);
         } else {
            putOrCreatePlayer(MOCK_DEVICE_ID_VIRTUAL_PAD, 1);
         }
      } else {
         Logger.INSTANCE.d(TAG, "Ignore touch event since no decoded frame");
      }
   }

   /**
    * Returns true when ConstantAnalogueDevices lists the device by name, vendor and product, or
    * when the device reports neither an R2 nor an L2 button. For example, a pad reporting L2 but
    * not R2 gives false. A null device gives false.
    */
   private boolean checkInputDeviceRtLtAnalog(InputDevice inputDevice) {
      if (inputDevice != null) {
         if (ConstantAnalogueDevices.valueExist(inputDevice.getName(), inputDevice.getVendorId(), inputDevice.getProductId())) {
            return true;
         } else {
            boolean[] check = inputDevice.hasKeys(KeyEvent.KEYCODE_BUTTON_R2, KeyEvent.KEYCODE_BUTTON_L2);
            for (Boolean aBooleanCheck : check) {
               if (aBooleanCheck) {
                  return false;
               }
            }
            return true;
         }
      }
      return false;
   }

   /**
    * No action here. A controller is created from the device's first key or motion event instead.
    */
   @Override
   public void onInputDeviceAdded(int deviceId) {
      Logger.INSTANCE.d(TAG, "onInputDeviceAdded" + deviceId);
   }

   /**
    * If the removed device held the only controller, that controller moves to the virtual pad key
    * and the on-screen controller is shown, keeping the player number and connection. Otherwise
    * the controller is released. Ids without a controller are ignored.
    */
   @Override
   public void onInputDeviceRemoved(int deviceId) {
      Logger.INSTANCE.d(TAG, "onInputDeviceRemoved " + deviceId);
      GameControllerGeneric gameController = gameControllerGenericByDeviceId.get(deviceId);

      if (gameController != null) {
         gameControllerGenericByDeviceId.remove(deviceId);
         if (gameControllerGenericByDeviceId.size() == 0) {

            if (methodInterface != null) {
               methodInterface.showVirtualController();
               gameControllerGenericByDeviceId.put(MOCK_DEVICE_ID_VIRTUAL_PAD, gameController);
            }
         } else {
            gameController.release();
         }

      }
   }

   @Override
   public void onInputDeviceChanged(int deviceId) {
      Logger.INSTANCE.d(TAG, "onInputDeviceChanged" + deviceId);

   }

   /**
    * Stops pinging only. Controllers stay in the map.
    */
   public void pause() {
      if (mTimerPing != null) {
         mTimerPing.cancel();
         mTimerPing = null;
      }
   }

   /**
    * Restarts pinging only for a launched stream. The first ping fires immediately.
    */
   public void resume() {
      if (streamLaunched && mTimerPing == null) {
         createTimer();
      }
   }

   public void setInputPort(int inputPort) {
      mInputPort = inputPort;
   }

   /**
    * Single-int callback shape, matching reconnectOrRetry(int) and remoteVG_reconnectOrRetry(int).
    */
   public interface MethodReconnect {
      void reconnect(int player);
   }

   /**
    * Host hooks. The device check feeds controller creation, show and hide follow gamepad removal
    * and arrival, and onNewGamepadConnected fires once per descriptor.
    */
   public interface MethodInterface {
      boolean checkIsAmazonFireTv();

      void showVirtualController();

      void hideVirtualController();

      void dismissVirtualController();

      void onNewGamepadConnected(InputDevice device);
   }
}
