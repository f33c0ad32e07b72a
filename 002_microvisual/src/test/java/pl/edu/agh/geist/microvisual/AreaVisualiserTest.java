/*
 * Renders an AreaVisualiser at a fixed 500x300 into an off-screen image and checks pixel colours
 * for two obstacles and a beacon. It then checks that a second area set on the same panel replaces
 * the first one. Expected pixels follow the class comment's mapping.
 */
package pl.edu.agh.geist.microvisual;

import static org.junit.Assert.assertEquals;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LinearRing;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.LinkedList;

import org.junit.Test;

import pl.edu.agh.geist.micromaps.Area;
import pl.edu.agh.geist.micromaps.Beacon;
import pl.edu.agh.geist.micromaps.Obstacle;
import pl.edu.agh.geist.micromaps.User;

/**
 * An area (0,0)-(20,10) in a 500x300 panel is drawn at scale 20: (x, y) lands on pixel (50 + 20x, 250 - 20y).
 */
public class AreaVisualiserTest
{
    private final GeometryFactory factory = new GeometryFactory();

    private LinearRing box(double minX, double minY, double maxX, double maxY)
    {
        // Envelope takes both x bounds before the y bounds, so the arguments are reordered here.
        return (LinearRing) factory.toGeometry(new Envelope(minX, maxX, minY, maxY)).getBoundary();
    }

    private BufferedImage paint(AreaVisualiser panel)
    {
        // The size is always 500x300, so every expected pixel follows the class comment's mapping
        // for the first area.
        panel.setSize(500, 300);
        BufferedImage image = new BufferedImage(500, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        panel.paint(g);
        g.dispose();
        return image;
    }

    private static void assertColour(Color expected, BufferedImage image, int x, int y)
    {
        assertEquals("pixel " + x + "," + y, expected.getRGB(), image.getRGB(x, y));
    }

    @Test
    public void drawsFloorObstaclesAndBeaconsAtTheirMappedPoints()
    {
        Area area = new Area(box(0, 0, 20, 10), null, factory);
        area.getObstacles().add(new Obstacle(box(2, 2, 5, 5), null, factory, "pillar"));
        area.getObstacles().add(new Obstacle(box(10, 2, 14, 5), null, factory, "desk"));
        area.getBeacons().add(new Beacon(factory.createPoint(new Coordinate(8, 7)).getCoordinateSequence(), factory, "b-1", 1, 2));

        BufferedImage image = paint(new AreaVisualiser(area, new LinkedList<User>()));

        // (250, 210) is world (10, 2), the desk's lower-left corner, which is expected to be floor
        // grey rather than red.
        assertColour(Color.LIGHT_GRAY, image, 250, 210);
        assertColour(Color.RED, image, 120, 180);
        assertColour(Color.RED, image, 290, 180);
        // The beacon at (8, 7) maps to (210, 110). Four pixels to its left, the test expects floor
        // grey, so the beacon mark must not reach that far.
        assertColour(Color.BLACK, image, 210, 110);
        assertColour(Color.LIGHT_GRAY, image, 206, 110);
    }

    @Test
    public void drawsAnotherAreaSetOnTheSamePanel()
    {
        AreaVisualiser panel = new AreaVisualiser(new Area(box(0, 0, 20, 10), null, factory), new LinkedList<User>());
        paint(panel);

        // The 10x10 area replaces the 20x10 one. (240, 60) is expected inside the new floor. (450,
        // 150) lies where the wider area reached, so only the panel background is expected there.
        panel.setArea(new Area(box(0, 0, 10, 10), null, factory));
        BufferedImage image = paint(panel);

        assertColour(Color.LIGHT_GRAY, image, 240, 60);
        assertColour(panel.getBackground(), image, 450, 150);
    }
}
