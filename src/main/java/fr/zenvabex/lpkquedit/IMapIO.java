/*
 * A map file codec that turns a whole LpkMap into bytes and back.
 */
package fr.zenvabex.lpkquedit;

import java.io.IOException;

public interface IMapIO {

    LpkMap read(byte[] bytes) throws IOException;

    byte[] save(LpkMap lpkMap) throws IOException;

}
