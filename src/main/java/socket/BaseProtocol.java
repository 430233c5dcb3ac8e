package socket;

/**
 * A message the socket client can send: its id (to match the server's answer) and its bytes.
 */
public abstract class BaseProtocol {

    public abstract int getMsgId();

    public abstract byte[] pack();
}
