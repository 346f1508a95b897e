/*
 * Parses a full game JSON with Gson and round-trips it through Java serialization, as a Bundle
 * would. It then checks that nested genres, images, recommendations and virtual controller parts
 * come back readable. Every object reachable from Game must be Serializable, or writeObject throws
 * NotSerializableException. A new field of a new type therefore needs that type to be serializable
 * too.
 */
package com.syvavel.androidsdk.om;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.syvavel.androidsdk.om.virtualcontroller.Component;
import com.syvavel.androidsdk.om.virtualcontroller.Element;
import com.syvavel.androidsdk.om.virtualcontroller.Position;
import com.google.gson.Gson;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A game as the API sends it, after the trip through a Bundle (Java serialization).
 */
public class GameTest {

    /**
     * Empty objects such as publisher, developer and the single video still create instances, so
     * serialization walks those classes as well.
     */
    private static final String GAME = "{\"id\":\"g1\",\"genres\":[{\"title\":\"Action\"},{\"title\":\"Puzzle\"}],"
            + "\"publisher\":{},\"developer\":{},\"videos\":[{}],"
            + "\"images\":[{\"type\":\"background\",\"url\":\"b.png\"},{\"type\":\"main\",\"url\":\"m.png\"}],"
            + "\"recommendations\":[{\"title\":\"More\",\"tiles\":[{}]}],"
            + "\"virtualControllers\":[{\"id\":\"vc1\",\"order\":1,\"theme\":\"dark\",\"thumbnail\":{\"url\":\"t.png\"},"
            + "\"components\":[{\"id\":\"c1\",\"layoutType\":\"ButtonCircle\",\"params\":{\"menu\":\"true\"},"
            + "\"position\":{\"type\":\"static\",\"displayType\":\"rightBottom\"},"
            + "\"elements\":[{\"zoneName\":\"element1\",\"name\":\"A\",\"action\":[\"GAMEPAD_A\"],\"image\":\"ic_A\"}]}]}]}";

    @Test
    public void gameFromJsonSurvivesSerialization() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // The stream is closed before the bytes are read, so everything written is flushed
            // into the buffer.
            out.writeObject(new Gson().fromJson(GAME, Game.class));
        }
        Game game = (Game) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        // Genre titles are joined in list order with a comma and a space.
        assertEquals("Action, Puzzle", game.getGenreToString());
        // The lookup goes by image type, so the main image is found even though the background
        // image comes first.
        assertEquals("m.png", game.getImageType("main").getUrl());
        assertEquals("More", game.getRecommendations().get(0).getTitle());
        Component component = game.getVirtualControllers().get(0).getComponent().get(0);
        assertEquals(Component.LayoutType.ButtonCircle, component.getLayoutType());
        // The JSON value "static" maps to the constant statics, because static is a Java keyword
        // and cannot name an enum constant.
        assertEquals(Position.Type.statics, component.getPosition().getType());
        assertEquals(Position.DisplayType.rightBottom, component.getPosition().getDisplayType());
        assertEquals("true", component.getParams().get("menu"));
        Element element = component.getElements().get(0);
        assertEquals("GAMEPAD_A", element.getAction().get(0));
        // For pressed true and theme dark, the image ic_A comes back lower-cased with the theme
        // and the pressed state added: ic_a_dark_pressed.
        assertEquals("ic_a_dark_pressed", element.compileAndGetImageName(true, "dark"));
        // The JSON has no useMapping key.
        assertFalse(game.isUseMapping());
    }
}
