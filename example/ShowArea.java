/*
 * Builds a 20x10 floor plan with two obstacles, one sub-area, one POI and two beacons. It then
 * shows the plan in an 800x500 window through an AreaVisualiser with an empty user list. The
 * static factory is shared by every geometry built here. main only assembles the model and hands
 * the panel to Swing.
 */
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LinearRing;

import java.util.LinkedList;

import javax.swing.JFrame;

import pl.edu.agh.geist.micromaps.Area;
import pl.edu.agh.geist.micromaps.Beacon;
import pl.edu.agh.geist.micromaps.Obstacle;
import pl.edu.agh.geist.micromaps.POI;
import pl.edu.agh.geist.micromaps.SubArea;
import pl.edu.agh.geist.micromaps.User;
import pl.edu.agh.geist.microvisual.AreaVisualiser;

/**
 * Shows a small floor plan in a window with the AreaVisualiser of the part on the class path.
 */
public class ShowArea
{
    private static final GeometryFactory factory = new GeometryFactory();

    private static LinearRing box(double minX, double minY, double maxX, double maxY)
    {
        // Envelope takes both x bounds before the y bounds, so the arguments are reordered. The
        // polygon's boundary is the closed ring the Area and Obstacle constructors need.
        return (LinearRing) factory.toGeometry(new Envelope(minX, maxX, minY, maxY)).getBoundary();
    }

    private static Beacon beacon(double x, double y, String uuid, int major, int minor)
    {
        // Wraps a single coordinate as a point sequence so a Beacon can be built together with its
        // id fields.
        return new Beacon(factory.createPoint(new Coordinate(x, y)).getCoordinateSequence(), factory, uuid, major, minor);
    }

    public static void main(String[] args)
    {
        Area area = new Area(box(0, 0, 20, 10), null, factory);
        area.getObstacles().add(new Obstacle(box(2, 2, 5, 5), null, factory, "Pillar"));
        area.getObstacles().add(new Obstacle(box(10, 6, 14, 10), null, factory, "Desk"));
        // The sub-area fills the lower-right corner, from (15, 0) to (20, 5), and the desk touches
        // the top edge at y = 10.
        area.getSubAreas().add(new SubArea(box(15, 0, 20, 5), null, factory));
        area.getPOIs().add(new POI(factory.createPoint(new Coordinate(17, 8)).getCoordinateSequence(), factory));
        // Both beacons share one UUID and major number and differ only in minor.
        area.getBeacons().add(beacon(7, 3, "f7826da6-4fa2-4e98-8024-bc5b71e0893e", 1, 1));
        area.getBeacons().add(beacon(13, 2, "f7826da6-4fa2-4e98-8024-bc5b71e0893e", 1, 2));

        JFrame frame = new JFrame("Area");
        // Closing the window ends the program.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(new AreaVisualiser(area, new LinkedList<User>()));
        frame.setSize(800, 500);
        frame.setVisible(true);
    }
}
