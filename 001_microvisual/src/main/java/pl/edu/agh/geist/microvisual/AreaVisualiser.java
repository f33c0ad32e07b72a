/*
 * Paints a floor-plan Area as a Swing panel, turning its JTS geometries into AWT shapes and
 * mapping them onto the panel with an affine transform. paintComponent first calls setTransform,
 * which reads the area's envelope through getGeometryBounds and fits it into the visible
 * rectangle. Drawing then runs in a fixed order: area background, obstacles, accessible floor,
 * POIs, sub-area outlines, then beacons with their labels. Later layers paint over earlier ones,
 * so this order decides what stays visible where shapes overlap.
 */
package pl.edu.agh.geist.microvisual;

import com.vividsolutions.jts.awt.IdentityPointTransformation;
import com.vividsolutions.jts.awt.PointTransformation;
import com.vividsolutions.jts.awt.ShapeWriter;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Envelope;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;

import javax.swing.JPanel;

import pl.edu.agh.geist.micromaps.Area;
import pl.edu.agh.geist.micromaps.Beacon;
import pl.edu.agh.geist.micromaps.Obstacle;
import pl.edu.agh.geist.micromaps.POI;
import pl.edu.agh.geist.micromaps.SubArea;
import pl.edu.agh.geist.micromaps.User;

public class AreaVisualiser extends JPanel
{
    /**
     * Pixels left free on every side of the drawing; setTransform shrinks the visible rectangle by
     * twice this in each dimension.
     */
    private static final int MARGIN = 50;
    
    /**
     * Pixel offsets for beacon labels: X moves text right of the beacon centre, Y is the spacing
     * between the three label lines.
     */
    private static final int LABEL_MARGIN_X = 10;
    private static final int LABEL_MARGIN_Y = 10;

    private static final Paint backgroundPaint = Color.WHITE;

    private static final Paint obstaclePaint = Color.RED;
    private static final Paint accessibleFloorPaint = Color.LIGHT_GRAY;
    private static final Paint beaconPaint = Color.BLACK;
    private static final Paint poiPaint = Color.BLUE;
    private static final Paint textPaint = Color.BLACK;

    /**
     * An AffineTransform which maps the floor plan to the current viewpoint.
     */
    private AffineTransform affineTransform;

    /**
     * The floor plan data that is shown in this frame.
     */
    private Area area;

    /**
     * The users that are shown in this frame.
     */
    private LinkedList<User> users;


    /**
     * Only stores the references; the transform is built on the first paint.
     */
    public AreaVisualiser(Area area, LinkedList<User> users)
    {
        setArea(area);
        setUsers(users);

    }
    

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        // Recomputed on every paint, so resizing the panel refits the area to the new size.
        setTransform();
        Graphics2D g2d = (Graphics2D) g;
        
        // A ShapeWriter built with no arguments keeps model coordinates, so every shape it
        // produces still goes through affineTransform before drawing.
        ShapeWriter sw = new ShapeWriter();

        // ----------------------------------------------------------
        // AREA
        Shape shape = affineTransform.createTransformedShape(sw.toShape(area));
        g2d.setPaint(backgroundPaint);
        g2d.fill(shape);
        g2d.draw(shape);

        // ----------------------------------------------------------
        // OBSTACLES
        LinkedList<Obstacle> obstacles = area.getObstacles();
        for (Obstacle obstacle : obstacles)
        {
            Shape shapeObject = affineTransform.createTransformedShape(sw.toShape(obstacle));
            
            g2d.setPaint(obstaclePaint);
            g2d.fill(shapeObject);
            g2d.draw(shapeObject);
            
            System.err.println(obstacle.getLabel() + "  " + obstacle.getBoundary());
            
            System.err.println(obstacle.getLabel() + "  " + shapeObject.getBounds2D().toString());
        }
        
        
        // ----------------------------------------------------------
        // FLOOR
        Shape floor = affineTransform.createTransformedShape(sw.toShape(area.getAccessibleFloor()));

        // Painted after the obstacles, so wherever the accessible floor overlaps an obstacle, gray
        // covers the red.
        g2d.setPaint(accessibleFloorPaint);
        g2d.fill(floor);
        g2d.draw(floor);
        
        // ----------------------------------------------------------
        // POIs
        
        LinkedList<POI> pois = area.getPOIs();
        for (POI p : pois)
        {
            Shape shapeObject = affineTransform.createTransformedShape(sw.toShape(p));
            
            g2d.setPaint(poiPaint);
            g2d.fill(shapeObject);
            g2d.draw(shapeObject);
        }
        
        // ----------------------------------------------------------
        // SUB AREAS
        LinkedList<SubArea> subareas = area.getSubAreas();
        for (SubArea sa : subareas)
        {
            Shape shapeObject = affineTransform.createTransformedShape(sw.toShape(sa));
            
            // Sub-areas are only outlined, not filled, so the layers beneath them stay visible.
            g2d.setPaint(obstaclePaint);
            g2d.draw(shapeObject);
        }

        // ----------------------------------------------------------
        // BEACONS
        LinkedList<Beacon> beacons = area.getBeacons();
        for (Beacon b : beacons)
        {
            Shape shapeObject = affineTransform.createTransformedShape(sw.toShape(b));
            
            g2d.setPaint(beaconPaint);
            g2d.fill(shapeObject);
            g2d.draw(shapeObject);

            g2d.setPaint(textPaint);
            
            Rectangle2D boundingBox = shapeObject.getBounds2D();
            
            // For a beacon centred at (200,100), the UUID baseline sits at (210,90), Major at
            // (210,100) and Minor at (210,110).
            g2d.drawString(b.getUUID(), (int)boundingBox.getCenterX() + LABEL_MARGIN_X, (int)boundingBox.getCenterY() - LABEL_MARGIN_Y);
            g2d.drawString("Major: " + b.getMajor(), (int)boundingBox.getCenterX() + LABEL_MARGIN_X, (int)boundingBox.getCenterY());
            g2d.drawString("Minor: " + b.getMinor(), (int)boundingBox.getCenterX() + LABEL_MARGIN_X, (int)boundingBox.getCenterY() + LABEL_MARGIN_Y);
        }
    }


    /**
     * Holds the transform from the most recent paint, and stays null until the panel has been
     * painted once.
     */
    public AffineTransform getAffineTransform()
    {
        return affineTransform;
    }

    /**
     * Calculates the transform that fits the area into the visible rectangle
     * (minus the margin), flipping the y axis.
     */
    private void setTransform()
    {
        Envelope env = getGeometryBounds();
        Rectangle visRect = getVisibleRect();
        // For a 800x600 visible rectangle at the origin this gives a 700x500 drawing area starting
        // at (50,50).
        Rectangle drawingRect = new Rectangle(visRect.x + MARGIN, visRect.y + MARGIN, visRect.width - 2 * MARGIN, visRect.height - 2 * MARGIN);

        // Taking the smaller ratio keeps the aspect ratio and fits the whole envelope: a 20x10
        // envelope in 700x500 gives min(35, 50) = 35.
        double scale = Math.min(drawingRect.getWidth() / env.getWidth(), drawingRect.getHeight() / env.getHeight());

        double xoff = MARGIN - scale * env.getMinX();
        double yoff = MARGIN + env.getMaxY() * scale;

        // Maps (x, y) to (scale*x + xoff, -scale*y + yoff), flipping y so larger model y is drawn
        // higher. With minX=5, maxY=10 and scale=35: xoff=-125, yoff=400, and (5,10) lands at
        // (50,50), the top-left corner of the drawing area.
        affineTransform = new AffineTransform(scale, 0, 0, -scale, xoff, yoff);

    }

    /**
     * This method gets the envelope of the area geometry
     * @return the envelope of the area
     */
    private Envelope getGeometryBounds()
    {
        Envelope env = new Envelope();

        // Expanding a fresh, empty envelope by the area's envelope yields exactly the area's
        // bounds.
        env.expandToInclude(area.getEnvelopeInternal());
        
        return env;
    }


    /**
     * This point transformation maps a coordinate to the same position
     * relative to the current viewer's window using the affine transform
     *
     */
    private class TopologyTransform implements PointTransformation
    {
        /**
         * Because stageOneTransform is a java.awt.Point, the identity step rounds model
         * coordinates to whole numbers before affineTransform scales them.
         */
        public void transform(Coordinate toTransform, Point2D stageTwoTransform)
        {
            IdentityPointTransformation ipt = new IdentityPointTransformation();
            Point2D stageOneTransform = new Point();
            ipt.transform(toTransform, stageOneTransform);
            affineTransform.transform(stageOneTransform, stageTwoTransform);
        }
    }
    
    
// ---- GETTERS AND SETTERS ----
    
    public LinkedList<User> getUsers()
    {
        return users;
    }

    /**
     * Only stores the list; the panel is not repainted here.
     */
    public void setUsers(LinkedList<User> users)
    {
        this.users = users;
    }

    public Area getArea()
    {
        return area;
    }

    /**
     * Only replaces the reference; nothing is repainted here, and the next paint refits the
     * transform to the new area.
     */
    public void setArea(Area area)
    {
        this.area = area;
        
    }
    
}
