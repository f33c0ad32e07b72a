/*
 * Swing panel that draws an Area's geometry scaled to fit the panel's visible rectangle inside a
 * fixed margin. On each paint it rebuilds an affine transform from the area's envelope. A
 * ShapeWriter then uses that transform, through the inner point transformation, to turn JTS
 * geometries into Java2D shapes. Layers are painted in order: area background, red obstacles,
 * light-grey accessible floor, then black beacons with their UUID, major and minor labels.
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
import pl.edu.agh.geist.micromaps.User;

public class AreaVisualiser extends JPanel {
	
	private static final int MARGIN = 50;
	
	private static final int LABEL_MARGIN_X = 10;
	private static final int LABEL_MARGIN_Y = 10;
	
	private static final Paint backgroundPaint = Color.WHITE;
	private static final Paint obstaclePaint = Color.RED;
	private static final Paint accessibleFloorPaint = Color.LIGHT_GRAY;
	private static final Paint beaconPaint = Color.BLACK;
	private static final Paint textPaint = Color.BLACK;
	
	/**
	 * Rebuilt on every paint by setTransform and read by TopologyTransform, so it must be set
	 * before any shape conversion.
	 */
	private AffineTransform affineTransform;
	private Area area;
	private LinkedList<User> users;
	
	public AreaVisualiser(Area area, LinkedList<User> users) {
		setArea(area);
		setUsers(users);
	}
	
	@Override
	protected void paintComponent(Graphics g)  
    { 
		super.paintComponent(g);
        // Must run before the first toShape call, because the point transformation reads the field
        // this sets.
        setTransform();
        Graphics2D g2d = (Graphics2D)g;
        ShapeWriter sw = new ShapeWriter(new TopologyTransform());
        
        Shape shape = sw.toShape(area);
        g2d.setPaint(backgroundPaint);
        g2d.fill(shape);
        g2d.draw(shape);
        
        LinkedList<Obstacle> obstacles = area.getObstacles();
        for (Obstacle obstacle : obstacles) {
        	Shape shapeObject = sw.toShape(obstacle);
        	g2d.setPaint(obstaclePaint);
        	g2d.fill(shapeObject);
        	g2d.draw(shapeObject);
        }
        
        // Painted after the obstacles, so wherever the floor overlaps an obstacle it covers it.
        Shape floor = sw.toShape(area.getAccessibleFloor());
        g2d.setPaint(accessibleFloorPaint);
        g2d.fill(floor);
    	g2d.draw(floor);
        
        LinkedList<Beacon> beacons = area.getBeacons();
        for (Beacon b : beacons) {
        	Shape shapeObject = sw.toShape(b);
        	g2d.setPaint(beaconPaint);
        	g2d.fill(shapeObject);
        	g2d.draw(shapeObject);
        	g2d.setPaint(textPaint);
        	Rectangle2D boundingBox = shapeObject.getBounds2D();
        	// Three label lines sit right of the beacon centre: one 10 px above the centre, one at
        	// it and one 10 px below.
        	g2d.drawString(b.getUUID(),(int) boundingBox.getCenterX()+LABEL_MARGIN_X, (int) boundingBox.getCenterY()-LABEL_MARGIN_Y);
        	g2d.drawString("Major: " + b.getMajor(),(int) boundingBox.getCenterX()+LABEL_MARGIN_X, (int) boundingBox.getCenterY());
        	g2d.drawString("Minor: " + b.getMinor(),(int) boundingBox.getCenterX()+LABEL_MARGIN_X, (int) boundingBox.getCenterY()+LABEL_MARGIN_Y);
        }
    }
	
	private void setTransform() {
		Envelope env = getGeometryBounds();
		Rectangle visRect =  getVisibleRect();
		Rectangle drawingRect = new Rectangle(visRect.x + MARGIN, visRect.y + MARGIN,
				visRect.width -2 * MARGIN, visRect.height - 2 * MARGIN);
		// Uses one scale for both axes so the aspect ratio is kept. For example, a 600x400 view
		// gives a 500x300 drawing box; with a 100x50 envelope the scale is min(5, 6) = 5.
		double scale = Math.min(drawingRect.getWidth()/ env.getWidth(), drawingRect.getHeight() / env.getHeight());
		// Moves minX to x = MARGIN; with minX 10 and scale 5, xoff is 0, so x 10 lands at 50.
		double xoff = MARGIN - scale * env.getMinX();
		// y axis is flipped, so max y lands on the top margin
		double yoff = MARGIN + env.getMaxY() * scale;
		// Maps (x, y) to (scale*x + xoff, -scale*y + yoff). With maxY 60 and scale 5, yoff is 350,
		// so y 60 goes to pixel 50 and y 10 to pixel 300.
		affineTransform = new AffineTransform(scale, 0, 0, -scale, xoff, yoff);
	}
	
	private Envelope getGeometryBounds() {
		// Builds a fresh envelope, so expanding it leaves the one returned by the area unchanged.
		Envelope env = new Envelope();
		env.expandToInclude(area.getEnvelopeInternal());
		return env;
	}
	
	private class TopologyTransform implements PointTransformation {

		/**
		 * Copies the coordinate's x and y into a temporary point, then writes the affine-mapped
		 * result into the point supplied by ShapeWriter.
		 */
		public void transform(Coordinate toTransform, Point2D stageTwoTransform) {
			IdentityPointTransformation ipt = new IdentityPointTransformation();
			Point2D stageOneTransform = new Point2D.Double();
			ipt.transform(toTransform, stageOneTransform);
			affineTransform.transform(stageOneTransform, stageTwoTransform);
		}	
	}
	
	public LinkedList<User> getUsers() {
		return users;
	}

	public void setUsers(LinkedList<User> users) {
		this.users = users;
	}

	public Area getArea() {
		return area;
	}

	public void setArea(Area area) {
		this.area = area;
	}

}
