package app.iptv.core.dao;

/**
 * Access to the channel database; TvApp keeps the one instance.
 */
public interface ChannelDao {
}
