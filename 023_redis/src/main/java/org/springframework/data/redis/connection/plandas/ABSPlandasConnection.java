/*
 * Gives an abstract RedisConnection base in which a broad set of Redis commands, server calls and
 * pub/sub calls send nothing. Each of these only logs at debug level and returns null, false or
 * nothing. Interface methods not written here stay abstract and must come from concrete
 * subclasses, which may also override any stub. The transaction methods multi, exec and discard,
 * and isSubscribed, are silent no-ops without even the log line. Callers reaching a stub get no
 * exception, so a null result is the only sign that nothing ran.
 */
package org.springframework.data.redis.connection.plandas;

import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.data.redis.connection.MessageListener;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.connection.RedisListCommands;
import org.springframework.data.redis.connection.RedisPipelineException;
import org.springframework.data.redis.connection.RedisSentinelConnection;
import org.springframework.data.redis.connection.RedisServerCommands;
import org.springframework.data.redis.connection.RedisStringCommands;
import org.springframework.data.redis.connection.RedisZSetCommands;
import org.springframework.data.redis.connection.ReturnType;
import org.springframework.data.redis.connection.SortParameters;
import org.springframework.data.redis.connection.Subscription;
import org.springframework.data.redis.core.Cursor;
import org.springframework.data.redis.core.ScanOptions;
import org.springframework.data.redis.core.types.RedisClientInfo;

/**
 * 不支持连接的方法API
 * 
 */
public abstract class ABSPlandasConnection implements RedisConnection {

    /**
     * Every stub logs the same text whatever the method, so the log does not identify which call
     * was made. At debug level it appears only when debug logging is enabled for this class.
     */
    private static final Logger log = LoggerFactory.getLogger(ABSPlandasConnection.class);

    /**
     * The raw command and its arguments are dropped and null is returned.
     */
    @Override
    public Object execute(String command, byte[]... args) {
        log.debug(" execute method is not supported on plandas. ");
        return null;
    }

    /**
     * Returns null rather than an empty set, so callers that iterate the result must check for
     * null first.
     */
    @Override
    public Set<byte[]> keys(byte[] pattern) {
        log.debug(" execute method is not supported on plandas. ");
        return null;
    }

    @Override
    public byte[] randomKey() {
        log.debug(" execute method is not supported on plandas. ");
        return null;
    }

    /**
     * No cursor is created, so there is nothing to iterate or close.
     */
    @Override
    public Cursor<byte[]> scan(ScanOptions options) {
        log.debug(" execute method is not supported on plandas. ");
        return null;
    }

    /**
     * Returns normally, so no exception shows that the key still has its old name.
     */
    @Override
    public void rename(byte[] oldName, byte[] newName) {
        log.debug(" execute method is not supported on plandas. ");

    }

    /**
     * Returns a null Boolean rather than false; unboxing it to boolean throws
     * NullPointerException.
     */
    @Override
    public Boolean renameNX(byte[] oldName, byte[] newName) {
        log.debug(" execute method is not supported on plandas. ");
        return null;

    }

    @Override
    public Boolean move(byte[] key, int dbIndex) {
        log.debug(" execute method is not supported on plandas. ");
        return null;

    }

    /**
     * Both sort overloads return null: the list form yields no elements and the storing form
     * yields no count.
     */
    @Override
    public List<byte[]> sort(byte[] key, SortParameters params) {
        log.debug(" execute method is not supported on plandas. ");
        return null;

    }

    @Override
    public Long sort(byte[] key, SortParameters params, byte[] storeKey) {
        log.debug(" execute method is not supported on plandas. ");
        return null;

    }

    /**
     * dump returns no serialized bytes, so restore below has nothing to accept either.
     */
    @Override
    public byte[] dump(byte[] key) {
        log.debug(" execute method is not supported on plandas. ");
        return null;

    }

    @Override
    public void restore(byte[] key, long ttlInMillis, byte[] serializedValue) {
        log.debug(" execute method is not supported on plandas. ");
        log.debug(" execute method is not supported on plandas. ");

    }

    /**
     * The value is not stored and no millisecond expiry is applied.
     */
    @Override
    public void pSetEx(byte[] key, long milliseconds, byte[] value) {
        log.debug(" execute method is not supported on plandas. ");
        log.debug(" execute method is not supported on plandas. ");

    }

    /**
     * None of the key-value pairs in the map are written.
     */
    @Override
    public void mSet(Map<byte[], byte[]> tuple) {
        log.debug(" execute method is not supported on plandas. ");
        log.debug(" execute method is not supported on plandas. ");

    }

    @Override
    public Boolean mSetNX(Map<byte[], byte[]> tuple) {
        log.debug(" execute method is not supported on plandas. ");
        log.debug(" execute method is not supported on plandas. ");

        return null;
    }

    /**
     * The key is left unchanged, and null is returned instead of the new value.
     */
    @Override
    public Double incrBy(byte[] key, double value) {
        log.debug(" execute method is not supported on plandas. ");
        return null;

    }

    /**
     * Both bitCount overloads return null, with or without the begin and end range.
     */
    @Override
    public Long bitCount(byte[] key) {
        log.debug(" execute method is not supported on plandas. ");
        return null;

    }

    @Override
    public Long bitCount(byte[] key, long begin, long end) {
        log.debug(" execute method is not supported on plandas. ");
        return null;

    }

    @Override
    public Long bitOp(RedisStringCommands.BitOperation op, byte[] destination, byte[]... keys) {
        log.debug(" execute method is not supported on plandas. ");
        return null;

    }

    /**
     * Nothing is inserted; null stands in place of the list length.
     */
    @Override
    public Long lInsert(byte[] key, RedisListCommands.Position where, byte[] pivot, byte[] value) {
        log.debug(" execute method is not supported on plandas. ");
        return null;

    }

    /**
     * Returns at once without waiting for the timeout, for both blocking pops.
     */
    @Override
    public List<byte[]> bLPop(int timeout, byte[]... keys) {
        log.debug(" execute method is not supported on plandas. ");
        return null;

    }

    @Override
    public List<byte[]> bRPop(int timeout, byte[]... keys) {
        log.debug(" execute method is not supported on plandas. ");
        return null;

    }

    /**
     * Nothing moves between the source and destination lists, for both the plain and the blocking
     * form.
     */
    @Override
    public byte[] rPopLPush(byte[] srcKey, byte[] dstKey) {
        log.debug(" execute method is not supported on plandas. ");
        return null;

    }

    @Override
    public byte[] bRPopLPush(int timeout, byte[] srcKey, byte[] dstKey) {
        log.debug(" execute method is not supported on plandas. ");
        return null;

    }

    /**
     * Null, not false, is returned, so the result does not say whether the member was moved.
     */
    @Override
    public Boolean sMove(byte[] srcKey, byte[] destKey, byte[] value) {
        log.debug(" execute method is not supported on plandas. ");
        return null;

    }

    /**
     * The intersection, union and difference methods, in both their returning and storing forms,
     * all return null without touching any key.
     */
    @Override
    public Set<byte[]> sInter(byte[]... keys) {
        log.debug(" execute method is not supported on plandas. ");
        return null;

    }

    @Override
    public Long sInterStore(byte[] destKey, byte[]... keys) {
        log.debug(" execute method is not supported on plandas. ");
        return null;

    }

    @Override
    public Set<byte[]> sUnion(byte[]... keys) {
        log.debug(" execute method is not supported on plandas. ");
        return null;

    }

    @Override
    public Long sUnionStore(byte[] destKey, byte[]... keys) {
        log.debug(" execute method is not supported on plandas. ");
        return null;

    }

    @Override
    public Set<byte[]> sDiff(byte[]... keys) {
        log.debug(" execute method is not supported on plandas. ");
        return null;

    }

    @Override
    public Long sDiffStore(byte[] destKey, byte[]... keys) {
        log.debug(" execute method is not supported on plandas. ");
        return null;

    }

    /**
     * No members are sampled, whatever the count.
     */
    @Override
    public List<byte[]> sRandMember(byte[] key, long count) {
        log.debug(" execute method is not supported on plandas. ");
        return null;

    }

    @Override
    public Cursor<byte[]> sScan(byte[] key, ScanOptions options) {
        log.debug(" execute method is not supported on plandas. ");
        return null;

    }

    /**
     * Sorted-set union and intersection, with or without aggregate and weights, store nothing and
     * return null.
     */
    @Override
    public Long zUnionStore(byte[] destKey, byte[]... sets) {
        log.debug(" execute method is not supported on plandas. ");
        return null;

    }

    @Override
    public Long zUnionStore(byte[] destKey, RedisZSetCommands.Aggregate aggregate, int[] weights, byte[]... sets) {
        log.debug(" execute method is not supported on plandas. ");
        return null;

    }

    @Override
    public Long zInterStore(byte[] destKey, byte[]... sets) {
        log.debug(" execute method is not supported on plandas. ");
        return null;

    }

    @Override
    public Long zInterStore(byte[] destKey, RedisZSetCommands.Aggregate aggregate, int[] weights, byte[]... sets) {
        log.debug(" execute method is not supported on plandas. ");
        return null;

    }

    /**
     * Null cursor, as with scan and sScan.
     */
    @Override
    public Cursor<RedisZSetCommands.Tuple> zScan(byte[] key,
                                                 ScanOptions options) {
        log.debug(" execute method is not supported on plandas. ");
        return null;

    }

    /**
     * Reports the connection as open on every call.
     */
    @Override
    public boolean isClosed() {
        log.debug(" execute method is not supported on plandas. ");
        return false;

    }

    /**
     * No underlying client object is exposed.
     */
    @Override
    public Object getNativeConnection() {
        log.debug(" execute method is not supported on plandas. ");
        return null;

    }

    /**
     * Reports false, so callers see no transaction in progress even after multi.
     */
    @Override
    public boolean isQueueing() {
        log.debug(" execute method is not supported on plandas. ");
        return false;
    }

    /**
     * Stays false even after openPipeline, because no pipeline state is kept.
     */
    @Override
    public boolean isPipelined() {
        log.debug(" execute method is not supported on plandas. ");
        return false;

    }

    @Override
    public void openPipeline() {
        log.debug(" execute method is not supported on plandas. ");

    }

    /**
     * Returns null rather than a list of pipelined results.
     */
    @Override
    public List<Object> closePipeline() throws RedisPipelineException {
        log.debug(" execute method is not supported on plandas. ");
        return null;

    }

    /**
     * No sentinel connection is available from this base.
     */
    @Override
    public RedisSentinelConnection getSentinelConnection() {
        log.debug(" execute method is not supported on plandas. ");
        return null;
    }

    /**
     * None of the persistence triggers (bgWriteAof, bgReWriteAof, bgSave, save) do anything, and
     * lastSave returns null.
     */
    @Override
    public void bgWriteAof() {
        log.debug(" execute method is not supported on plandas. ");
    }

    @Override
    public void bgReWriteAof() {
        log.debug(" execute method is not supported on plandas. ");
    }

    @Override
    public void bgSave() {
        log.debug(" execute method is not supported on plandas. ");
    }

    @Override
    public Long lastSave() {
        log.debug(" execute method is not supported on plandas. ");
        return null;
    }

    @Override
    public void save() {
        log.debug(" execute method is not supported on plandas. ");
    }

    /**
     * Null stands in for the key count.
     */
    @Override
    public Long dbSize() {
        log.debug(" execute method is not supported on plandas. ");
        return null;
    }

    /**
     * Neither flushDb nor flushAll removes any keys.
     */
    @Override
    public void flushDb() {
        log.debug(" execute method is not supported on plandas. ");
    }

    @Override
    public void flushAll() {
        log.debug(" execute method is not supported on plandas. ");
    }

    /**
     * Both info overloads return null instead of a Properties object.
     */
    @Override
    public Properties info() {
        log.debug(" execute method is not supported on plandas. ");
        return null;
    }

    @Override
    public Properties info(String section) {
        log.debug(" execute method is not supported on plandas. ");
        return null;
    }

    /**
     * Neither shutdown overload sends a shutdown command.
     */
    @Override
    public void shutdown() {
        log.debug(" execute method is not supported on plandas. ");
    }

    @Override
    public void shutdown(RedisServerCommands.ShutdownOption option) {
        log.debug(" execute method is not supported on plandas. ");
    }

    /**
     * getConfig returns null, setConfig and resetConfigStats change nothing.
     */
    @Override
    public List<String> getConfig(String pattern) {
        log.debug(" execute method is not supported on plandas. ");
        return null;
    }

    @Override
    public void setConfig(String param, String value) {
        log.debug(" execute method is not supported on plandas. ");
    }

    @Override
    public void resetConfigStats() {
        log.debug(" execute method is not supported on plandas. ");
    }

    /**
     * Null in place of the server time.
     */
    @Override
    public Long time() {
        log.debug(" execute method is not supported on plandas. ");
        return null;
    }

    /**
     * The client management calls kill nothing, set no name and return null for name and list
     * lookups.
     */
    @Override
    public void killClient(String host, int port) {
        log.debug(" execute method is not supported on plandas. ");
    }

    @Override
    public void setClientName(byte[] name) {
        log.debug(" execute method is not supported on plandas. ");
    }

    @Override
    public String getClientName() {
        log.debug(" execute method is not supported on plandas. ");
        return null;
    }

    @Override
    public List<RedisClientInfo> getClientList() {
        log.debug(" execute method is not supported on plandas. ");
        return null;
    }

    /**
     * No replication change is made by either slaveOf call.
     */
    @Override
    public void slaveOf(String host, int port) {
        log.debug(" execute method is not supported on plandas. ");
    }

    @Override
    public void slaveOfNoOne() {
        log.debug(" execute method is not supported on plandas. ");
    }

    /**
     * The script management calls do nothing; scriptLoad returns no hash and scriptExists returns
     * null rather than a list.
     */
    @Override
    public void scriptFlush() {
        log.debug(" execute method is not supported on plandas. ");
    }

    @Override
    public void scriptKill() {
        log.debug(" execute method is not supported on plandas. ");
    }

    @Override
    public String scriptLoad(byte[] script) {
        log.debug(" execute method is not supported on plandas. ");
        return null;
    }

    @Override
    public List<Boolean> scriptExists(String... scriptShas) {
        log.debug(" execute method is not supported on plandas. ");
        return null;
    }

    /**
     * Neither eval nor evalSha runs a script; both return null whatever the return type asked for.
     */
    @Override
    public <T> T eval(byte[] script, ReturnType returnType, int numKeys, byte[]... keysAndArgs) {
        log.debug(" execute method is not supported on plandas. ");
        return null;
    }

    @Override
    public <T> T evalSha(String scriptSha, ReturnType returnType, int numKeys, byte[]... keysAndArgs) {
        log.debug(" execute method is not supported on plandas. ");
        return null;
    }

    /**
     * No keys are watched, so unwatch below has nothing to release.
     */
    @Override
    public void watch(byte[]... keys) {
        log.debug(" execute method is not supported on plandas. ");
    }

    /**
     * A silent no-op with no log line. This base queues nothing, so the commands that follow are
     * not held for exec.
     */
    @Override
    public void multi() {

    }

    /**
     * Returns null rather than a list of queued results.
     */
    @Override
    public List<Object> exec() {
        return null;
    }

    /**
     * Nothing is discarded because nothing was queued.
     */
    @Override
    public void discard() {
    }

    @Override
    public void unwatch() {
        log.debug(" execute method is not supported on plandas. ");
    }

    /**
     * Always false and unlogged, matching subscribe below, which registers nothing.
     */
    @Override
    public boolean isSubscribed() {
        return false;
    }

    @Override
    public Subscription getSubscription() {
        log.debug(" execute method is not supported on plandas. ");
        return null;
    }

    /**
     * No message is sent; null stands in for the receiver count.
     */
    @Override
    public Long publish(byte[] channel, byte[] message) {
        log.debug(" execute method is not supported on plandas. ");
        return null;
    }

    /**
     * Returns immediately, and the listener is never called for these channels; pSubscribe behaves
     * the same for patterns.
     */
    @Override
    public void subscribe(MessageListener listener, byte[]... channels) {
        log.debug(" execute method is not supported on plandas. ");
    }

    @Override
    public void pSubscribe(MessageListener listener, byte[]... patterns) {
        log.debug(" execute method is not supported on plandas. ");
    }

    /**
     * The database index is ignored, so the connection stays on whatever database it was already
     * using.
     */
    @Override
    public void select(int dbIndex) {
        log.debug(" execute method is not supported on plandas. ");
    }

    /**
     * No hash entries are scanned; the cursor is null.
     */
    @Override
    public Cursor<Map.Entry<byte[], byte[]>> hScan(byte[] key, ScanOptions options) {
        log.debug(" execute method is not supported on plandas. ");
        return null;
    }

    /**
     * Only logs; any release of resources has to come from a subclass override.
     */
    @Override
    public void close() throws DataAccessException {
        log.debug(" execute method is not supported on plandas. ");
    }

}
