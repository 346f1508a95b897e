/*
 * Builds an on-screen virtual controller from a game's controller definitions. It places one
 * wrapper view per component inside the frg_pad_all constraint layout and fills each wrapper with
 * an input fragment. showIn must run first, because every later fragment transaction goes through
 * the host fragment's manager. show defers changeVirtualController, which picks a controller,
 * clears the old wrappers, sizes new ones from each component's position as percentages of the
 * content view, and dispatches on the component's layout type. Display-size, orientation and
 * restart calls rebuild the pad unless it was explicitly hidden; the ShowVirtualPad component's
 * Controller callback clears that flag.
 */
package com.syvavel.controller.virtualPad.onFocus;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.syvavel.androidsdk.om.Game;
import com.syvavel.androidsdk.om.media.Thumbnail;
import com.syvavel.androidsdk.om.virtualcontroller.Component;
import com.syvavel.androidsdk.om.virtualcontroller.Position;
import com.syvavel.androidsdk.om.virtualcontroller.VirtualController;
import com.syvavel.controller.gamecontroller.GameControllerManager;
import com.syvavel.controller.virtualPad.onFocus.pads.autoGenerateJoystick.AutoGenerateJoystickTransFragment;
import com.syvavel.controller.virtualPad.onFocus.pads.buttons.bottom.PadButtonButtonTransFragment;
import com.syvavel.controller.virtualPad.onFocus.pads.buttons.bottom.PadButtonButtonTransSquareFragment;
import com.syvavel.controller.virtualPad.onFocus.pads.buttons.bottom.PadButtonCircleFragment;
import com.syvavel.controller.virtualPad.onFocus.pads.buttons.zone.ButtonZoneTransFragment;
import com.syvavel.controller.virtualPad.onFocus.pads.buttons.zone.SimpleButtonTransFragment;
import com.syvavel.controller.virtualPad.onFocus.pads.controller.DisplayVirtualPad;
import com.syvavel.controller.virtualPad.onFocus.pads.joystick.JoyStickTransFragment;
import com.syvavel.controller.virtualPad.onFocus.pads.mouse.relative.MousePadTransFragment;
import com.syvavel.controller.virtualPad.onFocus.pads.mouse.relative.MouseTransFragment;
import com.syvavel.controller.virtualPad.onFocus.pads.swipe.SwipeZoneFragment;
import com.syvavel.controller.virtualPad.onFocus.pads.touchScreen.TouchScreenFragment;
import com.syvavel.player.R;
import com.syvavel.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class VirtualPad {
  private static final String TAG = "VirtualPad";
  /**
   * Next view id to give a generated wrapper. It only grows, so wrappers from earlier rebuilds
   * keep their ids and fragment replaces target the right view.
   */
  int idViewGenerated = 1;
  private MainPadFragment mainPadFragment;
  private Activity mActivity;
  private Game mGame;
  /**
   * Server resolution that is handed to each input fragment; the default is 1280x720 until a
   * setter, ratio or setToPortrait changes it.
   */
  private int mWidthServer = 1280, mHeightServer = 720;
  /**
   * Device display size. It is passed to the touch-screen fragment and used as the touch-screen
   * wrapper's size.
   */
  private int mWidthDisplay = 1280, mHeightDisplay = 720;
  /**
   * Null until a controller has been built and again after every hide.
   */
  private VirtualController virtualControllerSelected = null;
  private GameControllerManager mGameControllerManager;

  private boolean mEnabled = true;

  /**
   * Set by hideVirtualController and cleared only by Controller.showVirtualPad. While it is set,
   * display-size and orientation changes do not rebuild the pad.
   */
  private boolean mExplicitlyHidden = false;

  public VirtualPad(Activity activity, Game game) {
    mActivity = activity;
    mGame = game;
  }

  public VirtualPad setWidthServer(int width) {
    mWidthServer = width;
    return this;
  }

  public VirtualPad setHeightServer(int height) {
    mHeightServer = height;
    return this;
  }

  public void setDisplaySize(int width, int height) {
    mWidthDisplay = width;
    mHeightDisplay = height;
    // Rebuilding makes the touch-screen component pick up the new display size.
    restartVirtualController();
  }

  public VirtualPad setGameControllerManager(GameControllerManager gameControllerManager, int playerIndex) {
    mGameControllerManager = gameControllerManager;

    return this;
  }

  /**
   * The commit is asynchronous, and the fragment is added to the back stack, so a back press can
   * pop it.
   */
  public VirtualPad showIn(int containerId) {
    mainPadFragment = new MainPadFragment();
    FragmentManager fragmentManager = mActivity.getFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.replace(containerId, mainPadFragment);
    transaction.addToBackStack(null);
    transaction.commit();

    return this;
  }

  public VirtualPad show() {
    Logger.INSTANCE.d(TAG, "show");

    if (!mEnabled) {
      Logger.INSTANCE.i(TAG, "Virtual pad disabled - Ignore");
      return this;
    }

    // The Handler binds to the calling thread's looper, so the build runs on a later pass of that
    // loop rather than inside the caller.
    Handler handler = new Handler();
    handler.postDelayed(() -> changeVirtualController(null), 0);

    return this;
  }

  /**
   * With several controllers, a null argument selects those whose order is 1. Each match is
   * initialized in list order, the last one stays selected, and nothing is built if none has order
   * 1. With exactly one controller, that controller is built and the argument is ignored.
   */
  public void changeVirtualController(VirtualController newVirtualControler) {
    List<VirtualController> virtualControllers = mGame.getVirtualControllers();

    addBacon(virtualControllers);

    if (virtualControllers != null) {
      if (!virtualControllers.isEmpty()) {
        if (virtualControllers.size() > 1) {
          Logger.INSTANCE.d(TAG, "virtualControllers.size() > 1");
          if (newVirtualControler == null) {
            //By default we take the one with order == 1
            for (VirtualController virtualController : virtualControllers) {
              if (virtualController.getOrder() == 1)
                initVirtualController(virtualController);
            }
          } else {
            initVirtualController(newVirtualControler);
          }
        } else {
          Logger.INSTANCE.d(TAG, "virtualControllers.size() == 1");
          VirtualController newVC = virtualControllers.get(0);
          initVirtualController(newVC);
        }
      } else {
        Logger.INSTANCE.d(TAG, "virtualControllers.isEmpty()");
      }
    } else {
      Logger.INSTANCE.d(TAG, "virtualControllers == null");
    }
  }

  /**
   * Empties and hides the wrappers but does not set the explicit-hide flag, so restarts can show
   * the pad again.
   */
  public void _hideVirtualController() {
    Logger.INSTANCE.d(TAG, "Hide virtual controller");
    ConstraintLayout container = mActivity.findViewById(R.id.frg_pad_all);
    reInitAllViewFrom(container);
    virtualControllerSelected = null;
  }

  public void hideVirtualController() {
    mExplicitlyHidden = true;
    _hideVirtualController();
  }

  private VirtualController getVCShowLauncherVP() {
    Position positionDisplayVirtualPad = new Position(Position.DisplayType.fullScreen.getName()
            , Position.Type.statics.getType()
            , Position.DisplayType.fullScreen.getName()
            , 100, 100, 0, 0, 0, 0);
    HashMap<String, String> params = new HashMap<>();
    Component component = new Component("showLauncherVirtualPadComp", positionDisplayVirtualPad
            , Component.LayoutType.ShowVirtualPad.getLayoutType(), new ArrayList<>(), params);

    List<Component> components = new ArrayList<>();
    components.add(component);

    return new VirtualController("showLauncherVirtualPadVC"
            , "virtualPad", 1, components, "light", new Thumbnail());
  }


  public VirtualController getVirtualControllerSelected() {
    return virtualControllerSelected;
  }

  /**
   * A controller with a null component list leaves the current views and selection untouched.
   * Otherwise the old wrappers are cleared before the new ones are built, and the selection is
   * recorded only after building.
   */
  private void initVirtualController(VirtualController virtualControllerSelected) {
    List<Component> components = virtualControllerSelected.getComponent();
    // The activity content view is the reference whose height and width every percentage margin is
    // computed against.
    View shadeBackground = mActivity.findViewById(android.R.id.content);
    if (components != null) {
      ConstraintLayout container = mActivity.findViewById(R.id.frg_pad_all);
      reInitAllViewFrom(container);
      initComponentIn(virtualControllerSelected, components, shadeBackground, container);
      this.virtualControllerSelected = virtualControllerSelected;
    } else {
      Logger.INSTANCE.d(TAG, "components == null");
    }
  }

  /**
   * Each component gets a fresh RelativeLayout wrapper. Touch-screen components are sized from the
   * display size with centering margins; all others go through the position-based path.
   */
  private void initComponentIn(VirtualController virtualController, List<Component> components, View shadeBackground, ConstraintLayout container) {
    for (Component component : components) {
      RelativeLayout viewWrapper = new RelativeLayout(mActivity);
      Component.LayoutType layoutType = component.getLayoutType();
      if (layoutType != null) {
        if (layoutType.equals(Component.LayoutType.TouchScreen)) {
          dynamicGenView(component, viewWrapper, container, shadeBackground, mHeightDisplay, mWidthDisplay, false);
        } else
          initCompClassic(shadeBackground, container, component, viewWrapper);
      } else
        initCompClassic(shadeBackground, container, component, viewWrapper);

      runView(component, virtualController.getTheme(), viewWrapper);
    }
  }

  /**
   * Indicate whether the Virtual Pad can be displayed. If this is set to false, it will not be displayed.
   *
   * @param value True to allow the pad to be displayed, false otherwise
   * @return Current object instance, to allow chain processing.
   */
  public VirtualPad setEnabled(boolean value) {
    mEnabled = value;

    return this;
  }

  /**
   * Static positions are first converted into preset percentages; dynamic positions already carry
   * their own percentages.
   */
  private void initCompClassic(View shadeBackground, ConstraintLayout container, Component component, RelativeLayout viewW) {
    if (component.getPosition().getType() == Position.Type.statics)
      dynamicGenStaticView(component, viewW, container, shadeBackground);
    else
      dynamicGenView(component, viewW, container, shadeBackground);
  }

  /**
   * Wrappers are emptied and set to GONE but stay attached to the container. A child that is not a
   * RelativeLayout is logged and skipped.
   */
  private void reInitAllViewFrom(ConstraintLayout container) {
    for (int i = 0; i < container.getChildCount(); i++) {
      try {
        RelativeLayout viewW = (RelativeLayout) container.getChildAt(i);
        viewW.removeAllViews();
        viewW.setVisibility(View.GONE);
      } catch (ClassCastException e) {
        Logger.INSTANCE.w(TAG, "reInitAllViewFrom", e);
      }
    }
  }

  /**
   * Copies the component with its original layout type and swaps in a dynamic position. The
   * position's height, width and top/left/bottom/right margins are percentages picked by display
   * type; for example, right gives full height and half width with a 50% left margin.
   */
  private void dynamicGenStaticView(Component component
          , RelativeLayout viewW
          , ConstraintLayout container
          , View shadeBackground) {
    Position.DisplayType displayType = component.getPosition().getDisplayType();
    Component comp = new Component(component.getId(), component.getPosition()
            , component.getLayoutTypeOrigin(), component.getElements(), component.getParams());

    Position position = new Position();
    position.setType(Position.Type.dynamic.getType());
    position.setDisplayType(component.getPosition().getDisplayType().getName());
    position.setName(component.getPosition().getName());
    switch (displayType) {
      case fullScreen:
        setPosition(position, 100, 100, 0, 0, 0, 0);
        break;
      case right:
        setPosition(position, 100, 50, 0, 50, 0, 0);
        break;
      case left:
        setPosition(position, 100, 50, 0, 0, 0, 50);
        break;
      case topOption:
        setPosition(position, 10, 45, 0, 0, 90, 0);
        break;
      case bottomOption:
        // Bottom option: 10% tall and 46% wide, starting 90% down, with 27% side margins that
        // centre it horizontally.
        setPosition(position, 10, 46, 90, 27, 0, 27);
        break;

      // Corners

      case rightBottom:
        setPosition(position, 45, 27, 55, 73, 0, 0);
        break;
      case leftBottom:
        setPosition(position, 45, 27, 55, 0, 0, 73);
        break;
      case rightTop:
        setPosition(position, 45, 27, 0, 73, 55, 0);
        break;
      case leftTop:
        setPosition(position, 45, 27, 0, 0, 55, 73);
        break;
      default:
        // An unhandled display type gets zero size and no margins.
        setPosition(position, 0, 0, 0, 0, 0, 0);
        break;
    }
    comp.setPosition(position);
    dynamicGenView(comp, viewW, container, shadeBackground);
  }

  /**
   * Argument order is height, width, then top, left, bottom, right margins, all in percent.
   */
  private void setPosition(Position position
          , int height
          , int width
          , int T
          , int L
          , int B
          , int R) {
    position.setHeight(height);
    position.setWidth(width);
    position.setMarginTop(T);
    position.setMarginLeft(L);
    position.setMarginBottom(B);
    position.setMarginRight(R);
  }

  /**
   * Turns percentages into fractions for percent constraints; for example, 50 becomes 0.5f, and
   * zero or negative becomes 0.
   */
  private void dynamicGenView(Component component
          , RelativeLayout viewW
          , ConstraintLayout container
          , View shadeBackground) {
    Position position = component.getPosition();
    dynamicGenView(component, viewW, container, shadeBackground
            , position.getHeight() > 0 ? position.getHeight() / 100.0f : 0.0f
            , position.getWidth() > 0 ? position.getWidth() / 100.0f : 0.0f, true);
  }

  private void dynamicGenView(Component component
          , RelativeLayout viewW
          , ConstraintLayout container
          , View shadeBackground
          , float heightU, float widthU, boolean hasMargin) {
    int hWindow, wWindow
            , mTop = 0
            , mBottom = 0
            , mLeft = 0
            , mRight = 0;
    if (hasMargin) {
      Position position = component.getPosition();
      // Margins are pixel fractions of the content view; for example, a 1080 px high view with
      // marginTop 90 gives 1080*90/100 = 972 px.
      hWindow = shadeBackground.getHeight();
      wWindow = shadeBackground.getWidth();

      mTop = position.getMarginTop() > 0 ? (hWindow * position.getMarginTop()) / 100 : 0;
      mBottom = position.getMarginBottom() > 0 ? (hWindow * position.getMarginBottom()) / 100 : 0;
      mLeft = position.getMarginLeft() > 0 ? (wWindow * position.getMarginLeft()) / 100 : 0;
      mRight = position.getMarginRight() > 0 ? (wWindow * position.getMarginRight()) / 100 : 0;
    } else {
      // Without percentage margins, the given size is centred. For example, a 1080 px tall view
      // with heightU 720 gets 180 px margins at top and bottom.
      if (shadeBackground.getHeight() > heightU) {
        mTop = (int) ((shadeBackground.getHeight() - heightU) / 2.0f);
        mBottom = (int) ((shadeBackground.getHeight() - heightU) / 2.0f);
      }
      if (shadeBackground.getWidth() > widthU) {
        mLeft = (int) ((shadeBackground.getWidth() - widthU) / 2.0f);
        mRight = (int) ((shadeBackground.getWidth() - widthU) / 2.0f);
      }
    }
    viewW.setId(idViewGenerated);
    idViewGenerated++;

    // The wrapper must be in the container before cloning, so the ConstraintSet knows about it.
    // Cloning keeps the constraints of the wrappers already placed.
    container.addView(viewW);
    ConstraintSet constraintSet = new ConstraintSet();

    constraintSet.clone(container);
    // MATCH_CONSTRAINT_SPREAD lets the percent constraints below set the wrapper's size between
    // its four connections.
    constraintSet.constrainWidth(viewW.getId(), ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD);
    constraintSet.constrainHeight(viewW.getId(), ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD);
    constraintSet.constrainPercentHeight(viewW.getId(), heightU);
    constraintSet.constrainPercentWidth(viewW.getId(), widthU);

    constraintSet.connect(viewW.getId(), ConstraintSet.START, container.getId(), ConstraintSet.START, mLeft);
    constraintSet.connect(viewW.getId(), ConstraintSet.END, container.getId(), ConstraintSet.END, mRight);

    constraintSet.connect(viewW.getId(), ConstraintSet.TOP, container.getId(), ConstraintSet.TOP, mTop);
    constraintSet.connect(viewW.getId(), ConstraintSet.BOTTOM, container.getId(), ConstraintSet.BOTTOM, mBottom);

    constraintSet.applyTo(container);
  }

  /**
   * A null layout type leaves the wrapper empty. Types not listed fall to default and also get no
   * fragment, though the wrapper is made visible first.
   */
  private void runView(Component component, String theme, View viewW) {
    Component.LayoutType layoutType = component.getLayoutType();

    if (viewW != null && layoutType != null) {
      viewW.setVisibility(View.VISIBLE);
      switch (layoutType) {
        case MouseDragAndDrop:
          showMouseDragAndDrop(viewW);
          break;
        case GamePadAutoDraw:
          showGamePadAutoDraw(viewW, component, theme);
          break;
        case ButtonZone:
          showButtonZone(viewW, component, theme);
          break;
        case Button:
          showButtons(viewW, component, theme);
          break;
        case ButtonCircle:
          showButtonCircle(viewW, component, theme);
          break;
        case ButtonSquare:
          showButtonsSquare(viewW, component, theme);
          break;
        case SimpleButton:
          showSimpleButton(viewW, component, theme);
          break;
        case Joystick:
          showJoystick(viewW, component, theme);
          break;
        case SwipeZone:
          showSwipeZone(viewW, component, theme);
          break;
        case Mouse:
          showMouse(viewW);
          break;
        case TouchScreen:
          showTouchScreen(viewW);
          break;
        case ShowVirtualPad:
          showDisplayVirtualPad(viewW);
          break;
        default:
          break;
      }
    }
  }

  private void showDisplayVirtualPad(View viewW) {
    // Controller is the callback that lets the shown component clear the explicit-hide flag and
    // rebuild the pad.
    setInFragment(viewW, new DisplayVirtualPad().setMethodAction(new Controller()));
  }

  private void showTouchScreen(View viewW) {
    setInFragment(viewW, new TouchScreenFragment()
            .setServerSize(mWidthServer, mHeightServer)
            .setDisplaySize(mWidthDisplay, mHeightDisplay)
            .setGameControllerManager(mGameControllerManager));
  }

  private void showSwipeZone(View viewW, final Component component, String theme) {
    // Components with no elements get no fragment, and their wrapper stays visible and empty.
    if (component.getElement() != null && !component.getElement().isEmpty())
      setInFragment(viewW, new SwipeZoneFragment()
              .setComponent(component)
              .setTheme(theme)
              .setServerSize(mWidthServer, mHeightServer)
              .setGameControllerManager(mGameControllerManager));
  }

  private void showButtons(View viewW, final Component component, String theme) {
    if (component.getElement() != null && !component.getElement().isEmpty())
      setInFragment(viewW, new PadButtonButtonTransFragment()
              .setComponent(component)
              .setTheme(theme)
              .setServerSize(mWidthServer, mHeightServer)
              .setGameControllerManager(mGameControllerManager));
  }

  private void showButtonsSquare(View viewW, final Component component, String theme) {
    if (component.getElement() != null && !component.getElement().isEmpty())
      setInFragment(viewW, new PadButtonButtonTransSquareFragment()
              .setComponent(component)
              .setTheme(theme)
              .setServerSize(mWidthServer, mHeightServer)
              .setGameControllerManager(mGameControllerManager));
  }

  private void showButtonCircle(View viewW, final Component component, String theme) {
    if (component.getElement() != null && !component.getElement().isEmpty())
      setInFragment(viewW, new PadButtonCircleFragment()
              .setComponent(component)
              .setTheme(theme)
              .setServerSize(mWidthServer, mHeightServer)
              .setGameControllerManager(mGameControllerManager));
  }

  private void showSimpleButton(View viewW, final Component component, String theme) {
    // Keyboard and menu buttons are shown even without elements. Only a menu button receives the
    // image name set through setMenuImageName.
    boolean isKeyboardButton = SimpleButtonTransFragment.isKeyboardButton(component);
    boolean isMenuButton = SimpleButtonTransFragment.isMenuButton(component);
    if ((component.getElement() != null && !component.getElement().isEmpty()) || isKeyboardButton || isMenuButton) {
      SimpleButtonTransFragment simpleButtonTransFragment = (SimpleButtonTransFragment) new SimpleButtonTransFragment()
              .setComponent(component)
              .setTheme(theme)
              .setServerSize(mWidthServer, mHeightServer)
              .setGameControllerManager(mGameControllerManager);
      if(isMenuButton) {
        simpleButtonTransFragment.setImageName(mMenuImageName);
      }
      setInFragment(viewW, simpleButtonTransFragment);
    }
  }

  private void showButtonZone(View viewW, final Component component, String theme) {
    if (component.getElement() != null && !component.getElement().isEmpty())
      setInFragment(viewW, new ButtonZoneTransFragment()
              .setComponent(component)
              .setTheme(theme)
              .setServerSize(mWidthServer, mHeightServer)
              .setGameControllerManager(mGameControllerManager));
  }

  private void showMouseDragAndDrop(View viewW) {
    setInFragment(viewW, new MousePadTransFragment()
            .setGame(mGame)
            .setServerSize(mWidthServer, mHeightServer)
            .setGameControllerManager(mGameControllerManager));
  }

  private void showMouse(View viewW) {
    setInFragment(viewW, new MouseTransFragment()
            .setGame(mGame)
            .setServerSize(mWidthServer, mHeightServer)
            .setGameControllerManager(mGameControllerManager));
  }

  private void showGamePadAutoDraw(View viewW, Component component, String theme) {
    if (component.getElement() != null && !component.getElement().isEmpty())
      setInFragment(viewW, new AutoGenerateJoystickTransFragment()
              .setComponent(component)
              .setTheme(theme)
              .setGame(mGame)
              .setGameControllerManager(mGameControllerManager));
  }

  private void showJoystick(View viewW, Component component, String theme) {
    boolean leftJoystick = true;
    boolean isDirectionJoystick = false;
    HashMap<String, String> params = component.getParams();
    // Missing or empty params, a missing joystick_type or an unmatched type leave a left analog
    // stick.
    if (params != null && !component.getParams().isEmpty()) {
      String type = component.getParams().get("joystick_type");
      switch (type == null ? "" : type) {
        case "Joystick right":
          leftJoystick = false;
          break;
        case "Joystick left":
          leftJoystick = true;
          break;
        case "Dpad":
          leftJoystick = true;
          isDirectionJoystick = true;
          break;
      }
    }
    setInFragment(viewW, new JoyStickTransFragment()
            .setIsDirectionJoystick(isDirectionJoystick)
            .setLeftJoystick(leftJoystick)
            .setComponent(component)
            .setTheme(theme)
            .setGame(mGame)
            .setGameControllerManager(mGameControllerManager));
  }

  /**
   * Requires showIn to have created mainPadFragment. Each fragment replaces whatever was in the
   * wrapper with the matching id and is added to the back stack.
   */
  private void setInFragment(View viewW, Fragment fragment) {
    FragmentManager fragmentManager = mainPadFragment.getFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.replace(viewW.getId(), fragment);
    transaction.addToBackStack(null);
    transaction.commit();
  }

  /**
   * Sets the server size just like the two setters but, unlike setDisplaySize, does not rebuild
   * the pad.
   */
  public VirtualPad ratio(int mW, int mH) {
    mWidthServer = mW;
    mHeightServer = mH;
    return this;
  }

  public void setToPortrait() {
    // Swaps only a landscape size; for example, 1280x720 becomes 720x1280, while 720x1280 stays as
    // it is.
    if (mWidthServer > mHeightServer) {
      int buf = mWidthServer;
      mWidthServer = mHeightServer;
      mHeightServer = buf;
    }
    restartVirtualController();
  }

  /**
   * Both the hide and the deferred show run only when the pad was not explicitly hidden; show
   * still does nothing if the pad is disabled.
   */
  private void restartVirtualController() {
    if (mExplicitlyHidden) {
      return;
    }

    _hideVirtualController();
    show();
  }

  private void addBacon(List<VirtualController> virtualControllers) {
  }

  private static boolean isBaconController(VirtualController virtualController) {
    return virtualController.getId().equals("qfsvuohsuonvcsoce");
  }

  private VirtualController getBacon() {
    Position position = new Position(Position.DisplayType.rightTop.getName()
            , Position.Type.dynamic.getType()
            , "Your Oncle"
            , 10, 10, 1, 89, 1, 89);
    HashMap<String, String> params = new HashMap<>();
    params.put("type", "keyboard");
    Component cpt = new Component("v+svsrvd4v s9fs"
            , position
            , Component.LayoutType.SimpleButton.getLayoutType(), Collections.emptyList(), params);

    List<Component> components = new ArrayList<>();
    components.add(cpt);

    Thumbnail thumbnail = new Thumbnail("gsrbviortvd"
            , "https://images.example/uploads/avatar.png"
            , "https://images.example/uploads/avatar.png");
    return new VirtualController("qfsvuohsuonvcsoce"
            , "CupCake", 66, components, "light", thumbnail);
  }

  /**
   * Image name given to menu SimpleButton fragments. It must be set before the pad is built to
   * take effect.
   */
  private String mMenuImageName;

  public void setMenuImageName(String menuImageName) {
    this.mMenuImageName = menuImageName;
  }

  public interface ControllerInt {
    void showVirtualPad();
  }

  /**
   * Inner class so that it can reset the outer pad's explicit-hide flag before restarting it.
   */
  public class Controller implements ControllerInt {

    @Override
    public void showVirtualPad() {
      mExplicitlyHidden = false;
      restartVirtualController();
    }
  }
}
