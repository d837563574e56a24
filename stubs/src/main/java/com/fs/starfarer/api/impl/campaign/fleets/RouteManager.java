// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.fleets;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** The routes of fleets that exist only as plans until the player comes near; kept by source. */
public class RouteManager {
    /** Makes the fleet of a route. */
    public interface RouteFleetSpawner {
        CampaignFleetAPI spawnFleet(RouteData route);
        boolean shouldCancelRouteAfterDelayCheck(RouteData route);
        boolean shouldRepeat(RouteData route);
        void reportAboutToBeDespawnedByRouteManager(RouteData route);
    }

    /** What the fleet of a route will be. */
    public static class OptionalFleetData {
        public MarketAPI market;
        public String fleetType;

        public OptionalFleetData(MarketAPI market) { this.market = market; }
    }

    /** A leg of a route: how long it lasts and where. */
    public static class RouteSegment {
        public float daysMax;
        public SectorEntityToken from;

        public RouteSegment(float days, SectorEntityToken from) {
            this.daysMax = days;
            this.from = from;
        }
    }

    /** One route: its source, its legs and its fleet once spawned. */
    public static class RouteData {
        private final String source;
        private final MarketAPI market;
        private final long seed;
        private final OptionalFleetData extra;
        private final RouteFleetSpawner spawner;
        private final Object custom;
        private final List<RouteSegment> segments = new ArrayList<>();
        private final Long timestamp = 0L;
        private CampaignFleetAPI activeFleet;

        RouteData(String source, MarketAPI market, long seed, OptionalFleetData extra, RouteFleetSpawner spawner, Object custom) {
            this.source = source;
            this.market = market;
            this.seed = seed;
            this.extra = extra;
            this.spawner = spawner;
            this.custom = custom;
        }

        public void addSegment(RouteSegment segment) { segments.add(segment); }
        public List<RouteSegment> getSegments() { return segments; }
        public String getSource() { return source; }
        public Object getCustom() { return custom; }
        public Random getRandom() { return new Random(seed); }
        public Long getTimestamp() { return timestamp; }
        public CampaignFleetAPI getActiveFleet() { return activeFleet; }

        /** Spawns the route's fleet, as the host does when the player comes near. */
        public CampaignFleetAPI spawn() {
            activeFleet = spawner.spawnFleet(this);
            return activeFleet;
        }
    }

    private static RouteManager instance = new RouteManager();
    /**
     * Routes are never advanced or removed here, and shouldRepeat and
     * shouldCancelRouteAfterDelayCheck are never called; the game's manager steps through segments
     * and ends finished routes.
     */
    private final List<RouteData> routes = new ArrayList<>();

    public static RouteManager getInstance() { return instance; }
    /** A new game starts with no routes. */
    public static void reset() { instance = new RouteManager(); }

    public RouteData addRoute(String source, MarketAPI market, long seed, OptionalFleetData extra, RouteFleetSpawner spawner, Object custom) {
        RouteData route = new RouteData(source, market, seed, extra, spawner, custom);
        routes.add(route);
        return route;
    }

    public List<RouteData> getRoutesForSource(String source) {
        List<RouteData> result = new ArrayList<>();
        for (RouteData r : routes) if (r.source.equals(source)) result.add(r);
        return result;
    }

    public RouteData getRoute(String source, CampaignFleetAPI fleet) {
        for (RouteData r : getRoutesForSource(source)) if (r.activeFleet == fleet) return r;
        return null;
    }
}
