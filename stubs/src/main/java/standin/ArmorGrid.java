// Stand-in engine (the host game): a ship's armour grid: cells of the hull's armour / 15 each, laid across its radius.
package standin;

import com.fs.starfarer.api.combat.ArmorGridAPI;
import org.lwjgl.util.vector.Vector2f;

public class ArmorGrid implements ArmorGridAPI {
    /**
     * Every hull gets 4 by 4 cells here; the host's grid grows with the hull.
     */
    static final int SIZE = 4;
    private final Ship ship;
    private final float[][] grid = new float[SIZE][SIZE];
    private final float maxInCell;

    public ArmorGrid(Ship ship, float armor) {
        this.ship = ship;
        this.maxInCell = armor / 15f;
        for (float[] row : grid) java.util.Arrays.fill(row, maxInCell);
    }

    public float[][] getGrid() { return grid; }
    public float getArmorValue(int x, int y) { return grid[x][y]; }
    public void setArmorValue(int x, int y, float value) { grid[x][y] = Math.max(0f, value); }
    public float getMaxArmorInCell() { return maxInCell; }
    public float getArmorFraction(int x, int y) { return maxInCell <= 0f ? 0f : grid[x][y] / maxInCell; }
    /** The cell's centre in the world, the grid spread over the ship's collision square. */
    public Vector2f getLocation(int x, int y) {
        float cell = 2f * ship.getCollisionRadius() / SIZE;
        return new Vector2f(ship.getLocation().x - ship.getCollisionRadius() + (x + 0.5f) * cell, ship.getLocation().y - ship.getCollisionRadius() + (y + 0.5f) * cell);
    }
    /** The cell nearest the point. */
    int[] cellAt(Vector2f point) {
        int[] best = {0, 0};
        float d = Float.MAX_VALUE;
        for (int x = 0; x < SIZE; x++) for (int y = 0; y < SIZE; y++) {
            Vector2f c = getLocation(x, y);
            float dd = Vector2f.sub(c, point, null).lengthSquared();
            if (dd < d) { d = dd; best = new int[]{x, y}; }
        }
        return best;
    }
}
