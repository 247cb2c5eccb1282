// Stand-in for a renamed protobuf-lite internal (Internal.ProtobufList): a repeated field's list.
package unnamed;

import java.util.List;

public interface ProtoList extends List {
}
