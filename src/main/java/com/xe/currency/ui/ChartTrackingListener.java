package com.xe.currency.ui;

/**
 * Callbacks for a drag across the graph: a start, any moves, then an end. Each start and move
 * gives the x point and the graph's y value there.
 */
public interface ChartTrackingListener {
    /**
     * Method to be called when the tracking has started
     *
     * @param xPoint - location of where the tracking is from
     * @param yPosition - the y value of the graph at xPoint on the graph
     */
    void onTrackingStarted(int xPoint, int yPosition);

    /**
     * Method called whenever the tracking changes from 1 location to another
     *
     * @param xPoint - new location that the tracking has moved to
     * @param yPosition - new y value of the graph at xPoint on the graph
     */
    void onTrackingMoved(int xPoint, int yPosition);

    /**
     * Method called at the end of the tracking when the mouse/touch event has ended
     */
    void onTrackingEnded();

    /**
     * Method to return whether the SuperClass was able to make a decision to track
     *
     * @return if the tracking decision was made
     */
    boolean isTrackingDecisionMade();

    /**
     * Method to return whether the event is a touch or a mouse event
     *
     * @return whether the event was a touch event
     */
    boolean isTouch();
}
