/*
 * Paints an AreaVisualiser into an off-screen image and checks pixel colours, the obstacle lines
 * written to standard error, and the world-to-panel transform. Each test builds the same floor
 * plan with floorPlan, sets the panel's size and calls paint. Drawing into a BufferedImage means
 * no window is needed. Expected pixels follow the class comment's mapping at 500x300, and the
 * transform test also resizes the panel to 300x300.
 */
package pl.edu.agh.geist.microvisual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LinearRing;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.LinkedList;

import org.junit.Test;

import pl.edu.agh.geist.micromaps.Area;
import pl.edu.agh.geist.micromaps.Beacon;
import pl.edu.agh.geist.micromaps.Obstacle;
import pl.edu.agh.geist.micromaps.POI;
import pl.edu.agh.geist.micromaps.SubArea;
import pl.edu.agh.geist.micromaps.User;

/**
 * An area (0,0)-(20,10) in a 500x300 panel is drawn at scale 20: (x, y) lands on pixel (50 + 20x, 250 - 20y).
 */
public class AreaVisualiserTest
{
    private final GeometryFactory factory = new GeometryFactory();

    private LinearRing box(double minX, double minY, double maxX, double maxY)
    {
        // Envelope takes both x bounds before the y bounds, unlike this helper's argument order.
        // The resulting ring starts at (minX, minY), as the logged LINEARRING text shows.
        return (LinearRing) factory.toGeometry(new Envelope(minX, maxX, minY, maxY)).getBoundary();
    }

    private Area floorPlan()
    {
        Area area = new Area(box(0, 0, 20, 10), null, factory);
        // The sub-area's left side runs along x = 1, and the beacon at (8, 3) sits between the two
        // obstacles, so each layer owns distinct pixels.
        area.getObstacles().add(new Obstacle(box(2, 2, 5, 5), null, factory, "pillar"));
        area.getObstacles().add(new Obstacle(box(10, 2, 14, 5), null, factory, "desk"));
        area.getPOIs().add(new POI(factory.createPoint(new Coordinate(17, 8)).getCoordinateSequence(), factory));
        area.getSubAreas().add(new SubArea(box(1, 6, 6, 9), null, factory));
        area.getBeacons().add(new Beacon(factory.createPoint(new Coordinate(8, 3)).getCoordinateSequence(), factory, "b-1", 1, 2));
        return area;
    }

    private BufferedImage paint(AreaVisualiser panel, int width, int height)
    {
        // The size is set before painting so the panel draws for that size, and the transform test
        // relies on this to see the mapping change.
        panel.setSize(width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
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
    public void drawsEveryLayerOfTheFloorPlanAndLogsObstacles()
    {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard error is swapped for a buffer so the obstacle lines the panel prints can be
        // checked. The finally block restores it even if painting throws.
        System.setErr(new PrintStream(log, true));
        BufferedImage image;
        try
        {
            image = paint(new AreaVisualiser(floorPlan(), new LinkedList<User>()), 500, 300);
        }
        finally
        {
            System.setErr(err);
        }

        // The pillar centre (3.5, 3.5) maps to (50 + 70, 250 - 70) = (120, 180), and the desk
        // centre (12, 3.5) maps to (290, 180). Both are expected red.
        assertColour(Color.RED, image, 120, 180);
        assertColour(Color.RED, image, 290, 180);
        // (250, 90) is world (10, 8), which is open floor. (390, 90) is world (17, 8), the POI,
        // which is expected blue.
        assertColour(Color.LIGHT_GRAY, image, 250, 90);
        assertColour(Color.BLUE, image, 390, 90);
        // (70, 100) is world (1, 7.5), on the sub-area's left edge, which is expected red. Ten
        // pixels inside, at (80, 100), floor grey is expected.
        assertColour(Color.RED, image, 70, 100);
        assertColour(Color.LIGHT_GRAY, image, 80, 100);
        // (210, 190) is world (8, 3), the beacon.
        assertColour(Color.BLACK, image, 210, 190);
        // Each obstacle is expected to be logged as its label, two spaces, then its ring as WKT.
        assertTrue(log.toString(), log.toString().contains("pillar  LINEARRING (2 2, 2 5, 5 5, 5 2, 2 2)"));
        assertTrue(log.toString(), log.toString().contains("desk  "));
    }

    @Test
    public void transformMapsTheAreaIntoTheMarginAndFollowsResize()
    {
        AreaVisualiser panel = new AreaVisualiser(floorPlan(), new LinkedList<User>());
        // No transform is expected until the first paint.
        assertNull(panel.getAffineTransform());

        paint(panel, 500, 300);
        // At 500x300, world y = 10 lands on the top margin and y = 0 on the bottom one, so the y
        // axis is flipped.
        assertEquals(new Point2D.Double(50, 50), panel.getAffineTransform().transform(new Point2D.Double(0, 10), null));
        assertEquals(new Point2D.Double(50, 250), panel.getAffineTransform().transform(new Point2D.Double(0, 0), null));

        paint(panel, 300, 300);
        // At 300x300 the expected point matches a scale of 10, the smaller of 200 / 20 and 200 /
        // 10, with the area held at the top-left margin: 50 + 10 * 20 = 250 and 50 + 10 * 10 =
        // 150.
        assertEquals(new Point2D.Double(250, 150), panel.getAffineTransform().transform(new Point2D.Double(20, 0), null));
    }

    @Test
    public void drawsAnotherAreaSetOnTheSamePanel()
    {
        AreaVisualiser panel = new AreaVisualiser(floorPlan(), new LinkedList<User>());
        paint(panel, 500, 300);

        // The new area has no obstacles or POIs, so where the pillar and the POI were, only floor
        // grey is expected after repainting.
        panel.setArea(new Area(box(0, 0, 20, 10), null, factory));
        BufferedImage image = paint(panel, 500, 300);

        assertColour(Color.LIGHT_GRAY, image, 120, 180);
        assertColour(Color.LIGHT_GRAY, image, 390, 90);
    }
}
